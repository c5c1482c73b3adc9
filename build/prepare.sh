#!/usr/bin/env bash
# Android steps of the Maven build (generate-sources): explodes the library AARs fetched by
# maven-dependency-plugin, makes R with Debian's aapt, and lays out the sources to compile.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
ANDROID_ALL=$(ls ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/*.jar | head -1)
mkdir -p $T/classes $T/test-classes $T/aar $T/aar-test

explode() { # $1 = dir of .aar files, $2 = where to explode, $3 = class output
  for f in "$1"/*.aar; do
    d="$2/$(basename "$f" .aar)"
    [ -d "$d" ] && continue
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$3"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$3"; done
    if [ -d "$d/res" ]; then
      grep -rl '<id name=' "$d/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' || true
      grep -rl 'android:lStar' "$d/res" 2>/dev/null | xargs -r sed -i -E 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' || true
    fi
  done
}
explode $T/aar-files/main $T/aar $T/classes
explode $T/aar-files/test $T/aar-test $T/test-classes

# R for the app and for every library package with resources
RES_ARGS=(-S src/main/res); PKGS=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
mkdir -p src/main/res
rm -rf $T/generated-sources/aapt; mkdir -p $T/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" -J $T/generated-sources/aapt -F $T/resources.ap_
cat > $T/BuildConfig.java <<JAVA
package com.ralrizo.mertstreamtv;
public final class BuildConfig {
  public static final String RESERVED_HOST = "1.mediahost.example";
}
JAVA
find $T/generated-sources/aapt -name '*.java' > $T/r-sources.txt
echo $T/BuildConfig.java >> $T/r-sources.txt
javac -nowarn -encoding UTF-8 --release 17 -cp "$ANDROID_ALL" -d $T/classes @$T/r-sources.txt

# Sources: src/main/java less each part's exclusion list, plus the stand-ins in stubs/java
rm -rf $T/src; mkdir -p $T/src
cat build/exclude/*.txt 2>/dev/null | sed 's/#.*//; s/[[:space:]]*$//' | grep -v '^$' | sort -u > $T/excluded.txt || true
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > $T/all-sources.txt
comm -23 $T/all-sources.txt $T/excluded.txt | (cd src/main/java && xargs -r cp --parents -t ../../../$T/src)
[ -d stubs/java ] && cp -r stubs/java/. $T/src/

# Robolectric reads these
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.ralrizo.mertstreamtv
PROPS
