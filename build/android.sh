#!/usr/bin/env bash
# Android part of the Maven build, run by antrun before compiling:
# unpacks the AARs that maven-dependency-plugin copied (classes onto the class path, res/ to aapt),
# makes R and the resource package (with the assets) with aapt, and writes Robolectric's test config.
# Usage: android.sh <project dir> <target dir>
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar"
res=()
for aar in "$target"/aar-all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$target/aar-main/$name.aar" ]; then
    classes=$target/classes
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  else
    classes=$target/test-classes   # test-scope AARs (androidx.test) go on the test class path only
  fi
  mkdir -p "$classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout:com.airbnb.lottie \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.torvenia.funnyarabicstickers
PROPS
