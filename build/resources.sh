#!/usr/bin/env bash
# Unpacks the support library AARs (classes onto the class path, res for aapt), then makes R and
# the resources apk with aapt, and Robolectric's test_config.properties. Run by Maven (antrun).
set -euo pipefail
cd "$(dirname "$0")/.."
fw="$1"; t=target
mkdir -p $t/classes $t/test-classes $t/aar $t/generated-sources/r $t/test-classes/com/android/tools
res_args=(); pkgs=()
for kind in main test; do
  dest=$t/classes; [ $kind = test ] && dest=$t/test-classes
  for a in $t/aars/$kind/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar/$(basename "$a" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest" -x "META-INF/*" || [ $? = 11 ]
    if [ $kind = main ]; then
      [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
      if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --custom-package com.lannerel \
  -M src/main/AndroidManifest.xml -I "$fw" -S src/main/res "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} -J $t/generated-sources/r -F $t/resources.ap_
rm -f $t/generated-sources/r/com/lannerel/Manifest.java
mkdir -p $t/assets
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/$t/assets
android_custom_package=com.lannerel
P
