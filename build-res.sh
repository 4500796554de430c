#!/usr/bin/env bash
# Unpacks the AARs and the apklib that Maven copied to $1/aars, puts their classes on the class path ($1/classes),
# makes R and the resource table with aapt, and tells Robolectric where they are.
set -euo pipefail
out=$1
mkdir -p "$out/libs" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for aar in "$out"/aars/*.aar; do
  dir=$out/libs/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for apklib in "$out"/aars/*.apklib; do
  [ -f "$apklib" ] || continue
  if [ ! -d "$out/apklib" ]; then
    unzip -qo "$apklib" -d "$out/apklib"
    # its private hasDividerBeforeChildAt hides a protected method that later Android versions added
    sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
      "$out/apklib/src/com/viewpagerindicator/IcsLinearLayout.java"
  fi
  res+=(-S "$out/apklib/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/apklib/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$extra"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$out" && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=com.zensatro.my
PROPS
