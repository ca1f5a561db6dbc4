#!/bin/sh
# mvn generate-sources: AARs (target/aars, target/test-aars) -> classes, aapt resources, R.java, Robolectric config.
# Needs Debian's aapt + android-framework-res; unzip if present, else the JDK's jar.
set -eu
BASE=$1; OUT=$2; JAR=$3          # ${project.basedir} ${project.build.directory} ${java.home}/bin/jar
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}; AAPT=${AAPT:-aapt}
if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
    echo "android-res.sh: need $AAPT and $FRAMEWORK: apt-get install aapt android-framework-res" >&2; exit 1
fi
MANIFEST=$BASE/src/main/AndroidManifest.xml; WORK=$OUT/android; R_OUT=$OUT/generated-sources/r
CONFIG=$OUT/generated-test-resources/robolectric/com/android/tools; CLASSES=$OUT/classes; TEST_CLASSES=$OUT/test-aar-classes
rm -rf "$WORK" "$R_OUT" "$CONFIG" "$TEST_CLASSES"
mkdir -p "$WORK/aar" "$WORK/assets" "$R_OUT" "$CONFIG" "$CLASSES" "$TEST_CLASSES"
if command -v unzip >/dev/null 2>&1; then unzip_to() { mkdir -p "$2" && unzip -q -o "$1" -d "$2"; }
else unzip_to() { mkdir -p "$2" && (cd "$2" && "$JAR" xf "$1"); }; fi
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
fix_res() { # AGP/aapt2-only syntax that aapt v1 rejects
    for f in "$1"/values*/*.xml; do [ -f "$f" ] || continue
        # <id name="x"/> ("Found tag id where item is expected"); format= on an android: attr in a
        # declare-styleable ("Attribute "android:translationX" has already been defined")
        sed -i -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
               -e '/<attr [^>]*name="android:/s/[[:space:]]format="[^"]*"//' "$f"; done
    for f in "$1"/layout*/*.xml; do [ -f "$f" ] || continue
        sed -i 's|"@id/|"@+id/|g' "$f"; done   # forward "@id/x" references (material 1.4.0)
}
RES_ARGS=""; EXTRA_PACKAGES=""
# the first -S that defines a resource wins: app res, then non-androidx AARs, then androidx
for aar in $(ls "$OUT"/aars/*.aar | awk '{ print (index($0, "/androidx.") ? "1 " : "0 ") $0 }' | sort | cut -d' ' -f2); do
    dir=$WORK/aar/$(basename "$aar" .aar)
    unzip_to "$aar" "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do      # javac + surefire see target/classes
        if [ -f "$j" ]; then unzip_to "$j" "$CLASSES"; fi; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then fix_res "$dir/res"; RES_ARGS="$RES_ARGS -S $dir/res"; fi
    if [ -d "$dir/assets" ]; then cp -R "$dir/assets/." "$WORK/assets/"; fi
    if [ -s "$dir/R.txt" ]; then  # its code reads <its package>.R (incl. its dependencies' ids)
        EXTRA_PACKAGES="${EXTRA_PACKAGES:+$EXTRA_PACKAGES:}$(manifest_package "$dir/AndroidManifest.xml")"; fi
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"
for aar in "$OUT"/test-aars/*.aar; do  # test-only AARs (Robolectric's androidx.test:monitor ...)
    name=$(basename "$aar" .aar)
    if [ -f "$aar" ] && [ ! -f "$OUT/aars/$name.aar" ]; then
        unzip_to "$aar" "$WORK/test-aar/$name"
        if [ -f "$WORK/test-aar/$name/classes.jar" ]; then unzip_to "$WORK/test-aar/$name/classes.jar" "$TEST_CLASSES"; fi
    fi
done
if [ -d "$BASE/src/main/assets" ]; then cp -R "$BASE/src/main/assets/." "$WORK/assets/"; fi
# shellcheck disable=SC2086
"$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -S "$BASE/src/main/res" $RES_ARGS -A "$WORK/assets" \
    -I "$FRAMEWORK" --extra-packages "$EXTRA_PACKAGES" -J "$R_OUT" -F "$WORK/resources.ap_"
cat > "$CONFIG/test_config.properties" <<PROPS
android_resource_apk=$WORK/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$WORK/assets
android_custom_package=$(manifest_package "$MANIFEST")
PROPS
echo "android-res.sh: $(ls "$WORK/aar" | wc -l) AARs, R for $(manifest_package "$MANIFEST") + $EXTRA_PACKAGES"
