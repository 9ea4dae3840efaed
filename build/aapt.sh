#!/bin/bash
# Unpacks the AARs Maven copied to target/aar (classes into target/classes) and runs aapt once
# over the app's res and every AAR's res, writing R classes and target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r
RES=(-S src/main/res)
PKGS=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d $T/classes -x "META-INF/*" || [ $? = 11 ]; fi
  fi
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
# Each skin in src/main/skins/<dir> (a manifest and res) becomes the archive assets skin/<dir>/skin.apk
for s in src/main/skins/*/; do
  [ -d "$s" ] || continue
  mkdir -p $T/skin-assets/skin/$(basename "$s")
  aapt package -f -M "$s/AndroidManifest.xml" -S "$s/res" -I /usr/share/android-framework-res/framework-res.apk \
    -F $T/skin-assets/skin/$(basename "$s")/skin.apk
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) $( [ -d $T/skin-assets ] && echo -A $T/skin-assets ) \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
# Robolectric finds an asset folder's sub-folders only by the archive's folder entries, which aapt leaves out
rm -rf $T/asset-dirs
for a in src/main/assets $T/skin-assets; do
  [ -d "$a" ] && (cd "$a" && find . -mindepth 1 -type d) | while read -r d; do mkdir -p "$T/asset-dirs/assets/$d"; done
done
[ -d $T/asset-dirs ] && jar ufM $T/resources.ap_ -C $T/asset-dirs assets
