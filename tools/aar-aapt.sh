#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources).
# Usage: aar-aapt.sh BASEDIR BUILDDIR APP_PACKAGE FRAMEWORK_RES_APK [EXTRA_R_PACKAGE...]
#  - reads target/aar/{main,all}-aars.txt (ordered AAR lists written by dependency:build-classpath)
#  - unpacks each AAR once into target/aar/x/NNN_name/
#  - extracts classes.jar (+ libs/*.jar) of main AARs into target/classes, of test-only AARs into target/test-classes
#  - rewrites aapt2-only resource syntax of the AARs into aapt v1 syntax (see comments below)
#  - runs aapt v1 once: target/generated-sources/r/<app>/R.java + target/resources.ap_ (resources.arsc, manifest, assets)
#  - writes tiny R classes for every AAR package with resources (nested classes extend the app's R)
#  - writes target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
base=$1; out=$2; pkg=$3; fw=${4:-/usr/share/android-framework-res/framework-res.apk}; shift 4 || true
aapt=${AAPT:-aapt}
command -v "$aapt" >/dev/null || { echo "aar-aapt.sh: '$aapt' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$fw" ] || { echo "aar-aapt.sh: $fw missing (apt-get install android-framework-res)" >&2; exit 1; }

aar=$out/aar; gen=$out/generated-sources/r
mkdir -p "$aar/x" "$gen" "$out/classes" "$out/test-classes/com/android/tools"

list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t main < <(list "$aar/main-aars.txt")
mapfile -t all  < <(list "$aar/all-aars.txt")

res_args=(-S "$base/src/main/res")
extra=("$@")   # packages of the project that import their own R (same ids as the app R)
n=0
handle() {  # $1 = .aar file, $2 = where its classes go
  local f=$1 dest=$2 d j p
  n=$((n+1))
  d=$aar/x/$(printf '%03d' $n)_$(basename "$f" .aar)
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    # aapt2-only syntax that aapt v1 rejects: <id name="x"/>, format= on android: attrs, <dimen>30%</dimen>
    if [ -d "$d/res" ]; then
      # API >= 30 qualified folders reference framework resources the API-29 framework-res lacks
      find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">(-?[0-9.]+%p?)</dimen>#<item type="dimen" name="\1" format="fraction">\2</item>#g' {} +
      # androidx.core >= 1.7.0: <declare-styleable ColorStateListItem> lists android:lStar (API 31), unknown to
      # the API-29 framework-res. Drop it here; R.styleable.ColorStateListItem_android_lStar is re-added below.
      if grep -qs '<attr name="android:lStar"/>' "$d/res/values/values.xml"; then
        sed -i '/<attr name="android:lStar"\/>/d' "$d/res/values/values.xml"; touch "$d/.lstar-shim"
      fi
      # <macro> (aapt2 >= 7.0, Material >= 1.7): inline every @macro/name, then drop the definitions
      if grep -rqs '<macro ' "$d/res"; then
        grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$d/res" \
          | sed -E -e 's/[&|\\]/\\&/g' -e 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$d/macros.sed"
        find "$d/res" -name '*.xml' -exec sed -i -E -f "$d/macros.sed" -e '/<macro name=.*<\/macro>/d' {} +
      fi
      # aapt v1 rejects forward references (@id/x before @+id/x): declare every @+id up front
      ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d/res" | sort -u | sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#' || true)
      mkdir -p "$d/res/values"
      printf '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' "$ids" > "$d/res/values/aapt1-ids.xml"
    fi
    touch "$d/.unpacked"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  rm -rf "$dest/module-info.class" "$dest/META-INF/versions"   # would turn the class dir into a module
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$pkg" ] && extra+=("$p")
  fi
  return 0
}
declare -A seen=()
for f in "${main[@]}"; do seen[$f]=1; handle "$f" "$out/classes"; done
for f in "${all[@]}"; do [ -n "${seen[$f]:-}" ] || handle "$f" "$out/test-classes"; done

assets=$base/src/main/assets; mkdir -p "$assets"
rm -rf "$gen"; mkdir -p "$gen"
# R.java for the app package only (--extra-packages would write a full 2 MB copy per library package)
set -x
"$aapt" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  "${res_args[@]}" \
  -A "$assets" \
  -J "$gen" \
  --output-text-symbols "$aar" \
  -F "$out/resources.ap_"
{ set +x; } 2>/dev/null

# Library R classes: R.<type> extends <app>.R.<type>, so library bytecode's getstatic
# androidx.appcompat.R$attr.x resolves (JVM field lookup walks superclasses) to the app's id.
app_r="$gen/${pkg//.//}/R.java"
sed -i -E 's/public static final class ([A-Za-z_]+) \{/public static class \1 {/' "$app_r"
# lStar shim: alias the removed framework attr's index to the library's own app:lStar (pre-API-31 behaviour)
if ls "$aar"/x/*/.lstar-shim >/dev/null 2>&1; then
  sed -i -E 's/^(\s*)public static final int ColorStateListItem_lStar ?= ?([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' "$app_r"
  grep -q ColorStateListItem_android_lStar "$app_r" || { echo "aar-aapt.sh: lStar shim failed" >&2; exit 1; }
fi
types=$(grep -oE 'public static class [A-Za-z_]+' "$app_r" | awk '{print $4}')
for p in $(printf '%s\n' "${extra[@]}" | sort -u); do
  dir="$gen/${p//.//}"; mkdir -p "$dir"
  { echo "package $p;"
    echo "/** Generated by tools/aar-aapt.sh: every field is inherited from $pkg.R. */"
    echo "public final class R {"
    echo "  private R() {}"
    for t in $types; do echo "  public static final class $t extends $pkg.R.$t { private $t() {} }"; done
    echo "}"; } > "$dir/R.java"
done

# BuildConfig of the app package (the regular build sells premium: IS_FREE = false)
bc="$gen/${pkg//.//}/BuildConfig.java"
cat > "$bc" <<JAVA
package $pkg;
/** Generated by tools/aar-aapt.sh. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "$pkg";
  public static final boolean IS_FREE = false;
}
JAVA

# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys.
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
