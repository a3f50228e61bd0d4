#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml). It
#  1. copies src/main/java, less the files that build/not-built.txt lists, to target/src: the one
#     tree that both compilers (kotlinc with kapt, javac) compile;
#  2. unpacks each AAR (target/aar-files, copied by Maven) and hands it on: its classes.jar and libs/*.jar to target/classes,
#     where both compilers and the tests see them, its res/ to aapt;
#  3. runs aapt once for the app, its R packages and every library package, so that all ids agree;
#  4. jetifies ARouter (build/jetify.py): its api classes and its annotation processor, which kapt
#     takes from target/processor-repo; and zxing-android-embedded's classes;
#  5. writes Robolectric's test_config.properties for the app's manifest and resources.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk

# 1. the built tree
rm -rf "$target/src"
mkdir -p "$target/src"
(cd "$base/src/main/java" && find . -type f | sed 's|^\./||' | sort \
  | { grep -vxF -f <(grep -v '^#' "$base/build/not-built.txt" | sed '/^$/d') || true; } \
  | tar -cf - -T - ) | tar -xf - -C "$target/src"

# 2. libraries
mkdir -p "$target/classes" "$target/aars"
packages=()
res_dirs=()
for file in "$target"/aar-files/*.aar; do
  [ -f "$file" ] || continue
  name=$(basename "$file" .aar)
  aar="$target/aars/$name"
  stamp="$target/aars/$name.done"
  if [ ! -e "$stamp" ] || [ "$file" -nt "$stamp" ]; then
    rm -rf "$aar" && mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x 'META-INF/*'
    for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$target/classes" -x 'META-INF/*'; done
    if [ -d "$aar/res" ]; then
      # aapt 1 reads <item type="id" name="x"/>, not the short <id name="x"/>
      find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    fi
    touch "$stamp"
  fi
  if [ -d "$aar/res" ]; then res_dirs+=(-S "$aar/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# 3. resources: the app's R packages are the ones that the built code imports
while read -r pkg; do packages+=("$pkg"); done < <(
  grep -rhoE '^import ([a-zA-Z0-9_.]+)\.R(\.[a-z]+)?;' "$target/src" "$base/stubs/java" 2>/dev/null \
  | sed -E 's/^import ([a-zA-Z0-9_.]+)\.R(\.[a-z]+)?;/\1/' | sort -u || true)
extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'com.rentetec.wifi.comet' | sort -u | paste -sd: -)
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}

# 4. ARouter names the support library's Fragment; this AndroidX app has androidx's
python3 "$base/build/jetify.py" "$target/classes/com/alibaba/android/arouter"
# zxing-android-embedded 3.x names the support library's Fragment, ActivityCompat and ContextCompat
for dir in "$target/classes/com/journeyapps" "$target/classes/com/google/zxing/integration"; do
  if [ -d "$dir" ]; then python3 "$base/build/jetify.py" "$dir"; fi
done
repo="$target/processor-repo/com/alibaba/arouter-compiler-jetified/1.5.2"
if [ ! -f "$repo/arouter-compiler-jetified-1.5.2.jar" ]; then
  mkdir -p "$repo"
  python3 "$base/build/jetify.py" "$target/processor/arouter-compiler-1.5.2.jar" "$repo/arouter-compiler-jetified-1.5.2.jar"
  cat > "$repo/arouter-compiler-jetified-1.5.2.pom" <<POM
<project><modelVersion>4.0.0</modelVersion><groupId>com.alibaba</groupId><artifactId>arouter-compiler-jetified</artifactId><version>1.5.2</version></project>
POM
fi

# 5. Robolectric reads the app's manifest and resources from here
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.rentetec.wifi.comet
PROPS
[ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets" >> "$target/test-classes/com/android/tools/test_config.properties"
exit 0
