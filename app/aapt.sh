#!/usr/bin/env bash
# Makes R (for so.cleanr, the project's other R packages and each library with resources) and the
# resource apk that Robolectric reads, with Debian's aapt against its framework-res.apk.
set -euo pipefail
mkdir -p "$1"; target=$(cd "$1" && pwd)
here=$(cd "$(dirname "$0")" && pwd)
main="$here/../src/main"
aars="$here/../aars/target/aars"
mkdir -p "$target/generated-sources/r"
packages="com.rc.features.common:com.rc.features.mediacleaner:org.fentavik"
for p in $(sort -u "$aars/packages.txt"); do packages="$packages:$p"; done
args=()
for res in "$aars"/*/res; do [ -d "$res" ] && args+=(-S "$res"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$packages" \
  -F "$target/resources.ap_"
