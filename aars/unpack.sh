#!/usr/bin/env bash
# Unpacks every AAR in TARGET/aar-files: classes.jar and libs/*.jar into TARGET/classes, res into
# TARGET/aars/NAME/res (rewritten where Debian's aapt can't read it), and lists in
# TARGET/aars/packages.txt the manifest package of each AAR that has resources of its own.
set -euo pipefail
target=$(cd "$1" && pwd)
mkdir -p "$target/classes" "$target/aars"
stamp="$target/aars/.done"
[ -f "$stamp" ] && [ -z "$(find "$target/aar-files" -newer "$stamp" -name '*.aar')" ] && exit 0
: > "$target/aars/packages.txt"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  work="$target/aars/$name"
  rm -rf "$work"; mkdir -p "$work"
  (cd "$work" && jar xf "$aar")
  for jar in "$work"/classes.jar "$work"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
  done
  rm -rf "$target/classes/META-INF/MANIFEST.MF"
  if [ -s "$work/R.txt" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1 >> "$target/aars/packages.txt"
  fi
done
python3 - "$target/aars" <<'PY'
import os, re, sys
root = sys.argv[1]
used_before = re.compile(r'"@id/([A-Za-z0-9_.]+)"')
for dirpath, _, files in os.walk(root):
    if '/res/' not in dirpath + '/':
        continue
    for f in files:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(dirpath, f)
        s = open(p, encoding='utf-8').read()
        o = s
        if os.path.basename(dirpath).startswith('values'):
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', s)
            s = re.sub(r'<attr format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', s)
        else:
            s = used_before.sub(r'"@+id/\1"', s)
        if s != o:
            open(p, 'w', encoding='utf-8').write(s)
PY
touch "$stamp"
