#!/usr/bin/env bash
# Unpacks the aar libraries onto the class paths (their classes.jar and libs/*.jar) and builds the
# app's R classes and its resource apk with aapt, from src/main/res first and then each aar's res.
#   $1: the build directory (target)   $2: the framework-res.apk that aapt links against
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)

res_args=(-S "$root/src/main/res")
packages=(uk.co.syvito.camviewer)
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$scope/$(basename "$aar" .aar)
    if [ ! -e "$dir/.unpacked" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
      done
      touch "$dir/.unpacked"
    fi
    if [ "$scope" = main ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
