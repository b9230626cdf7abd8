#!/usr/bin/env bash
# Unpacks each AAR's classes.jar (main ones into target/classes, test-only ones into
# target/test-classes) and runs aapt over the app's resources and the AARs' resources, which
# writes the R classes and target/resources.ap_ for Robolectric.
set -euo pipefail
FRAMEWORK_RES=$1
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aars/x
res_args=(); pkgs=com.alnedex.ui:com.alnedex.topon
for aar in $T/aars/main/*.aar $T/aars/test/*.aar; do
    name=$(basename "$aar" .aar); out=$T/classes
    case "$aar" in */test/*) [ -f "$T/aars/main/$name.aar" ] && continue; out=$T/test-classes;; esac
    dir=$T/aars/x/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    fi
    if [ "$out" = $T/classes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$FRAMEWORK_RES" -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_
