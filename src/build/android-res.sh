#!/bin/bash
# Android build steps Maven has no plugin for (run by maven-antrun-plugin in generate-sources):
#  1. unpack each AAR listed (in Maven's resolution order) by dependency:build-classpath
#     target/aar-order.txt -> target/aar/<group-tail>.<file-name>/, test-only ones (target/test-aar-order.txt) -> target/test-aar/
#  2. AAR classes.jar + libs/*.jar -> target/classes (main) / target/test-classes (test-only)
#  3. aapt v1: R.java for the app package and every AAR package (--extra-packages), same ids,
#     into target/generated-sources/r, and the binary resource package target/resources.ap_
# Usage: android-res.sh <basedir> <app-package> [<build-dir>]
set -euo pipefail
BASE=$1; APP_PKG=$2
T=${3:-$BASE/target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # unpack <order-file> <aar-dir> <classes-dir>  -> prints unpacked dir names in order
  local list=$1 dir=$2 classes=$3
  mkdir -p "$dir" "$classes"
  [ -s "$list" ] || return 0
  { tr ':' '\n' < "$list"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    # <last group segment>.<file name>: android.arch.core and android.arch.lifecycle both have runtime-1.1.1.aar
    local d="$dir/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")").$(basename "$aar" .aar)"
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then   # exit 11: nothing but META-INF (support-v4 28 is an empty umbrella)
          unzip -q -o "$j" -x 'META-INF/*' -d "$classes" 2>/dev/null || [ $? -eq 11 ]
        fi
      done
      touch "$d/.unpacked"
    fi
    echo "$d"
  done
}

unpack "$T/aar-order.txt" "$T/aar" "$T/classes" > "$T/aar-dirs.txt"
unpack "$T/test-aar-order.txt" "$T/test-aar" "$T/test-classes" > /dev/null

RES=(-S "$BASE/src/main/res")   # the first -S wins; the AARs' res/ follow as overlays
PKGS=()
while read -r d; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done < "$T/aar-dirs.txt"
EXTRA=$(IFS=:; echo "${PKGS[*]:-}")

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" -I "$FW" \
  -J "$T/generated-sources/r" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/resources.ap_"
echo "aapt: $((${#RES[@]}/2)) res dirs, R for $APP_PKG + ${#PKGS[@]} library packages, $T/resources.ap_"
