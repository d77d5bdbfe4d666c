#!/usr/bin/env bash
# Compiles every source of src/main/java and stubs/java, whatever the pom's compile set, and prints the errors
# left per package. Usage: build/compile-all.sh [path-prefix ...]  (with prefixes, also prints those errors in full)
# The whole javac output is in target/compile-all.log.
set -uo pipefail
cd "$(dirname "$0")/.."
if [ ! -f target/classpath.txt ] || [ pom.xml -nt target/classpath.txt ] || [ ! -f target/resources.ap_ ] \
	|| [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer target/resources.ap_ 2>/dev/null | head -1)" ]; then
	mvn -B -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null || exit 1
fi
rm -rf target/all-classes && mkdir -p target/all-classes
find src/main/java target/generated-sources/r stubs/java -name '*.java' > target/all-sources.txt
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -d target/all-classes \
	-cp "target/classes:$(cat target/classpath.txt)" @target/all-sources.txt > target/compile-all.log 2>&1
echo "javac exit $?; errors per package:"
grep -E '^[^ ]+\.java:[0-9]+: error:' target/compile-all.log | sed -E 's#^(src/main/java/|stubs/java/)?##; s#/[^/]+\.java:.*##' \
	| sort | uniq -c | sort -k2
grep -E '^[0-9]+ errors?$' target/compile-all.log
for prefix in "$@"; do
	awk -v p="$prefix" '/^[^ ]+\.java:[0-9]+: error:/ {show = index($0, p) > 0} show' target/compile-all.log
done
