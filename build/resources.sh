#!/usr/bin/env bash
# Makes the resources, as Android's build would: Maven runs it in generate-sources, after the AARs are copied
# into target/aar. It puts each AAR's classes on the class path (target/classes; the test AARs' in
# target/test-classes), pins the hand-written R ids (build/public.py), and runs Debian's aapt, which writes R for
# the app and the packages in build/r-packages.txt and the binary resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m --relative-to=. "${1:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/public-res
res_dirs=()
packages=$(grep -v '^#' build/r-packages.txt | tr '\n' ':')
for file in $T/aar/*.aar; do
	aar=${file%.aar}/
	[ -d "$aar" ] || python3 -m zipfile -e "$file" "$aar"
	dest=$T/classes
	case "$aar" in */*monitor-*|*/*espresso-*) dest=$T/test-classes ;; esac
	for jar in "$aar"classes.jar "$aar"libs/*.jar; do
		[ -f "$jar" ] && python3 -m zipfile -e "$jar" "$dest"
	done
	if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
		res_dirs+=("$aar"res)
		packages+=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1):
	fi
done
python3 build/public.py $T/public-res src/main/res "${res_dirs[@]}"
args=()
for r in src/main/res "${res_dirs[@]}"; do args+=(-S "$r"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/public-res "${args[@]}" \
	-I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "${packages%:}"
# The first commit holds its own Manifest classes (permission names): aapt's copies give way to them.
for manifest in $(cd $T/generated-sources/r && find . -name Manifest.java); do
	[ -f src/main/java/$manifest ] && rm $T/generated-sources/r/$manifest
done
top=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$top/$T/resources.ap_
android_custom_package=com.gardebex.share.android
PROPS
