#!/usr/bin/env bash
# Build step run by maven-antrun-plugin (generate-sources): unpacks the AARs that
# dependency:copy-dependencies put under target/aars (each in its own folder, their classes
# into target/classes or, for test AARs, target/test-classes), then runs Debian's aapt to make
# R.java for the app and every library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p "$T/classes" "$T/test-classes" "$T/unpacked" "$T/generated-sources/r"

folder() { # one folder per AAR, named after its repository path (artifact names collide)
    local rel=${1#"$T"/aars/*/}
    echo "$T/unpacked/${rel//\//_}"
}
unpack() { # $1 = aar folder, $2 = class output
    find "$T/aars/$1" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
        dir=$(folder "$aar")
        [ -d "$dir" ] && continue
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ] # 11: nothing to leave out
        done
    done
}
unpack main "$T/classes"
unpack test "$T/test-classes"

ap="$T/resources.ap_"
if [ -f "$ap" ] && [ -f "$T/generated-sources/r/com/sj/woekapp/R.java" ] &&
   [ -z "$(find src/main/AndroidManifest.xml src/main/res src/main/assets pom.xml "$T/aars/main" -newer "$ap" 2>/dev/null | head -1)" ]; then
    exit 0
fi

args=(-S src/main/res)
packages=com.leo.sys
for aar in $(find "$T/aars/main" -name '*.aar' | sort); do
    dir=$(folder "$aar")
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done
[ -d src/main/assets ] && args+=(-A src/main/assets)

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" \
    --extra-packages "$packages" -J "$T/generated-sources/r" -F "$ap"
