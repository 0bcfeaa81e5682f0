#!/bin/sh
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project dir:
#   sh build/aapt.sh <java.home> <project.build.directory>
# 1. unpacks the AARs that maven-dependency-plugin copied to target/aar (main)
#    and target/test-aar (test) and extracts their classes.jar (+ libs/*.jar)
#    into target/classes resp. target/test-classes (= onto the class paths);
# 2. aapt: R.java for the app + every AAR package, and the resources APK
#    (res of app + AARs, assets) for Robolectric's binary resources mode;
# 3. writes com/android/tools/test_config.properties for Robolectric.
set -eu
JAR="$1/bin/jar"
T=$(cd "$2" && pwd)
BASE=$(pwd)
FW=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: dir with *.aar files, $2: class output dir
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="${a%.aar}"
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && "$JAR" xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$2" && "$JAR" xf "$j"); fi
    done
  done
}
unpack "$T/aar" "$T/classes"
unpack "$T/test-aar" "$T/test-classes"

# aapt: first -S wins, so the app's res comes first; each AAR gets its own R via --extra-packages
set --
PKGS=""
for a in "$T"/aar/*.aar; do
  d="${a%.aar}"
  if [ -d "$d/res" ]; then set -- "$@" -S "$d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  PKGS="$PKGS${PKGS:+:}$p"
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$BASE/src/main/res" "$@" -A "$BASE/src/main/assets" \
  --extra-packages "$PKGS" -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
PROPS
