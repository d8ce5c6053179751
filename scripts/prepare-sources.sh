#!/usr/bin/env bash
# Build step (called by maven-antrun-plugin): lays out the sources that are built.
#  1. copies src/main/java to target/src-built, less the first-commit files that README.md lists
#     between <!-- unbuilt:start --> and <!-- unbuilt:end --> (lines "- `path` ...", paths under src/main/java);
#  2. with "classes" (or "test-classes"), deletes from target/classes (target/test-classes) the library classes named in tools/app-owned-classes.txt:
#     the app calls them by members that the served class lacks, so the project's own class is used.
# Usage: prepare-sources.sh sources|classes|test-classes <basedir> <build-dir>
set -euo pipefail
MODE=$1
BASEDIR=$2
BUILD=$3
if [ "$MODE" = classes ] || [ "$MODE" = test-classes ]; then
  [ -f "$BASEDIR/tools/app-owned-classes.txt" ] || exit 0
  grep -v '^\s*\(#\|$\)' "$BASEDIR/tools/app-owned-classes.txt" | while read -r cls; do
    rm -f "$BUILD/$MODE/${cls//.//}.class" "$BUILD/$MODE/${cls//.//}\$"*.class
  done
  exit 0
fi
OUT=$BUILD/src-built
rm -rf "$OUT"
mkdir -p "$OUT"
cp -r "$BASEDIR/src/main/java/." "$OUT/"
sed -n '/<!-- unbuilt:start -->/,/<!-- unbuilt:end -->/p' "$BASEDIR/README.md" \
  | sed -n 's/^- `\([^`]*\)`.*/\1/p' | while read -r f; do rm -f "$OUT/$f"; done
