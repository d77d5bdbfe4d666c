#!/usr/bin/env bash
# Compiles every source of src/main/java and stubs/java, whatever the pom's compile set, and prints the errors
# left per package. Usage: build/compile-all.sh [path-prefix ...]  (with prefixes, also prints those errors in full)
# The whole javac output is in $BUILD_DIR/compile-all.log (BUILD_DIR defaults to target: give each concurrent
# build its own).
set -uo pipefail
cd "$(dirname "$0")/.."
B=${BUILD_DIR:-target}
if [ ! -f $B/classpath.txt ] || [ pom.xml -nt $B/classpath.txt ] || [ ! -f $B/resources.ap_ ] \
	|| [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer $B/resources.ap_ 2>/dev/null | head -1)" ]; then
	mvn -B -q -DbuildDir=$B generate-sources dependency:build-classpath -Dmdep.outputFile=$B/classpath.txt >/dev/null || exit 1
fi
rm -rf $B/all-classes && mkdir -p $B/all-classes
find src/main/java $B/generated-sources/r stubs/java -name '*.java' > $B/all-sources.txt
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -d $B/all-classes \
	-cp "$B/classes:$(cat $B/classpath.txt)" @$B/all-sources.txt > $B/compile-all.log 2>&1
echo "javac exit $?; errors per package:"
grep -E '^[^ ]+\.java:[0-9]+: error:' $B/compile-all.log | sed -E 's#^(src/main/java/|stubs/java/)?##; s#/[^/]+\.java:.*##' \
	| sort | uniq -c | sort -k2
grep -E '^[0-9]+ errors?$' $B/compile-all.log
for prefix in "$@"; do
	awk -v p="$prefix" '/^[^ ]+\.java:[0-9]+: error:/ {show = index($0, p) > 0} show' $B/compile-all.log
done
