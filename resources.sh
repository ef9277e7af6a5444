#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that the dependency plugin
# copied to target/aar, patches the three things aapt v1 rejects in their res, puts their classes
# on the class path (target/classes), links R with Debian's aapt and writes Robolectric's
# test_config.properties. Usage: bash resources.sh <R package>
set -euo pipefail
shopt -s nullglob
pkg=$1
t=$PWD/target
a=$t/aar
mkdir -p "$t/test-classes/com/android/tools"
for f in "$a"/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] && continue
  unzip -qo "$f" -d "$d"
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=$pkg
PROPS

# R is linked again only when the app's resources changed; the classes compiled against the old R
# hold its ids, so they are compiled again too
if [ -f "$t/resources.ap_" ] && [ -f "$t/classes/${pkg//.//}/R.class" ] &&
   [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer "$t/resources.ap_")" ]; then
  exit 0
fi
rm -rf "$t/classes" "$t/kotlin-classes" "$t/maven-status" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/generated-sources/r"
for j in "$a"/*/classes.jar "$a"/*/libs/*.jar; do
  unzip -qo "$j" -d "$t/classes" -x 'META-INF/MANIFEST.MF'
done
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a"/*/AndroidManifest.xml | sort -u | tr '\n' ':')
res=()
for d in "$a"/*/res; do res+=(-S "$d"); done
# the app's res comes first: aapt takes the first match
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$packages$pkg"
javac -J-Xmx3g -nowarn -encoding UTF-8 -d "$t/classes" $(find "$t/generated-sources/r" -name R.java)
