#!/usr/bin/env bash
# The Android part of the Maven build; exec-maven-plugin runs it in generate-sources as
#   bash build/android-resources.sh <basedir> <build directory> <app package>
# after maven-dependency-plugin has copied the AARs to <build directory>/aar/main and aar/test.
#  1. unpacks each AAR next to its copy and unzips its classes.jar (and libs/*.jar) into
#     target/classes (main AARs) or target/test-classes (test AARs);
#  2. runs aapt over the app's res and every main AAR's res: R.java for the app package and,
#     via --extra-packages, for each AAR's manifest package, plus the resource apk target/resources.ap_;
#  3. writes BuildConfig.java for the app package, as the Android build would;
#  4. writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
set -euo pipefail

basedir=$1
target=$2
app_package=$3
framework=/usr/share/android-framework-res/framework-res.apk

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-resources.sh: $tool not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "android-resources.sh: $framework not found (apt-get install android-framework-res)" >&2; exit 1; }

res_args=()
packages=()
for scope in main test; do
  if [ "$scope" = main ]; then classes="$target/classes"; else classes="$target/test-classes"; fi
  mkdir -p "$classes"
  for aar in "$target/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="${aar%.aar}"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    if [ "$scope" = main ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

gen="$target/generated-sources/r"
rm -rf "$gen"
mkdir -p "$gen"
assets=()
if [ -d "$basedir/src/main/assets" ]; then assets=(-A "$basedir/src/main/assets"); fi
extra_packages=$(IFS=:; echo "${packages[*]}")
manifest="$basedir/src/main/AndroidManifest.xml"
# The first -S wins; the AARs' res folders are overlays, hence --auto-add-overlay.
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  -S "$basedir/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$gen" \
  ${extra_packages:+--extra-packages "$extra_packages"} \
  -F "$target/resources.ap_"

version_code=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
version_name=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
pkg_dir="$gen/$(echo "$app_package" | tr . /)"
mkdir -p "$pkg_dir"
cat > "$pkg_dir/BuildConfig.java" <<JAVA
/** Automatically generated file. DO NOT MODIFY */
package $app_package;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "$app_package";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = $version_code;
  public static final String VERSION_NAME = "$version_name";
}
JAVA

props="$target/test-classes/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$props")"
cat > "$props" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
