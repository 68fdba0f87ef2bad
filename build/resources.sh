#!/usr/bin/env bash
# Called by the pom (generate-sources) with the build directory (target/).
# 1. Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes (classes.jar
#    and libs/*.jar) go into target/classes, its res into target/aar-unpacked/<name>/res.
# 2. Compiles src/main/res with every AAR's res through Debian's aapt (framework-res.apk for -I):
#    R.java for com.elnelin, the packages the code imports (com.elnelin.framework, com.qq.e) and
#    each AAR's package; target/app.ap_ holds the compiled resources.
# 3. Writes the Robolectric test config that points at app.ap_, the manifest and the assets.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aar-unpacked
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$classes" "$gen" "$target/test-classes/com/android/tools"

res_args=()
packages=(com.elnelin.framework com.qq.e)
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt v1 takes ids declared in values only as <item type="id" .../>.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -exec \
                sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
        done
        touch "$dir/.done"
    fi
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

assets=$root/src/main/assets
mkdir -p "$target/empty-assets"
[ -d "$assets" ] || assets=$target/empty-assets
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -A "$assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/app.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=com.elnelin
PROPS

# Native stand-ins (stubs/native/<lib>/*.c) become target/native/lib<lib>.so.
mkdir -p "$target/native"
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for lib in "$root"/stubs/native/*/; do
    [ -d "$lib" ] || continue
    name=$(basename "$lib")
    out=$target/native/lib$name.so
    if [ ! -f "$out" ] || [ -n "$(find "$lib" -newer "$out")" ]; then
        gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out" "$lib"/*.c
    fi
done
