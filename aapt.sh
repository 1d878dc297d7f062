#!/usr/bin/env bash
# Links app res + every unpacked AAR's res with Debian's aapt (v1) against API-29 framework-res.
# Inputs : target/aar-files/{main,test}/*.aar (maven-dependency-plugin copy-dependencies; its
#          unpack-dependencies fails with "No such archiver: 'aar'"), unzipped here to target/aar/..
# Overlay order: app res first (wins), then each AAR's res; aapt v1 takes the first match left to right.
# Outputs: target/generated-sources/r/**/R.java (app + every library package, non-final ids)
#          target/resources.ap_ , target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAX_API=${MAX_API:-29}   # framework-res.apk API level
NEW_ATTRS='lStar'   # android: attrs that API-29 framework-res lacks (|-separated)
rm -rf "$T/res-filtered" "$T/generated-sources/r"; mkdir -p "$T/res-filtered" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# copy a res dir, dropping qualifier dirs newer than MAX_API and attrs/tags the old framework lacks
filter_res() { # src dst
  local src=$1 dst=$2 d q v
  mkdir -p "$dst"
  for d in "$src"/*/; do
    d=${d%/}; q=$(basename "$d")
    v=$(grep -oE -- '-v[0-9]+' <<<"$q" | tail -1 | tr -d -- '-v' || true)
    if [[ -n $v && $v -gt $MAX_API ]]; then continue; fi
    cp -r "$d" "$dst/"
  done
  # aapt v1 does not know the <id name=".."/> shorthand
  # styleable refs to android attrs newer than API 29 (android:lStar ...): turn them into a private
  # attr "android_X", so the generated field R.styleable.Foo_android_X still exists for library code
  find "$dst" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
    -e "s#<attr name=\"android:(${NEW_ATTRS})\"[[:space:]]*/>#<attr name=\"android_\\1\" format=\"reference|float|integer|color|boolean|string|dimension\"/>#g"
}

# unzip each AAR into target/aar/{main,test}/<artifactId>/
for sc in main test; do
  for f in "$T/aar-files/$sc"/*.aar; do
    [[ -f $f ]] || continue
    d="$T/aar/$sc/$(basename "$f" .aar)"
    if [[ ! -d $d ]]; then mkdir -p "$d"; (cd "$d" && if command -v unzip >/dev/null; then unzip -q -o "$f"; else jar xf "$f"; fi); fi
  done
done
RES_ARGS=(-S "$T/res-filtered/app")
filter_res src/main/res "$T/res-filtered/app"
PKGS=()
for aar in "$T"/aar/main/*/ "$T"/aar/test/*/; do
  [[ -d $aar ]] || continue
  name=$(basename "$aar")
  pkg=$(grep -oE 'package="[^"]+"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [[ -d $aar/res ]] && [[ -n $(ls -A "$aar/res") ]]; then
    filter_res "$aar/res" "$T/res-filtered/$name"
    RES_ARGS+=(-S "$T/res-filtered/$name")
  fi
  # every library with an R.txt that is not empty gets its own R class
  if [[ -s $aar/R.txt ]]; then PKGS+=("$pkg"); fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  --output-text-symbols "$T" \
  -F "$T/resources.ap_"

# app R: if a hand-written src/main/java/<pkg>/R.java exists, drop aapt's and check every pinned id
APP_PKG=$(grep -oE 'package="[^"]+"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
HAND_R=src/main/java/${APP_PKG//.//}/R.java
if [[ -f $HAND_R ]]; then
  rm -f "$T/generated-sources/r/${APP_PKG//.//}/R.java"
  awk '/class [a-z]+ *\{/ {match($0, /class [a-z]+/); t=substr($0, RSTART+6, RLENGTH-6)}
       /public static int [A-Za-z0-9_]+ *= *0x/ {gsub(/[=;]/, " "); print "int " t " " $4 " " $5}' "$HAND_R" |
  while read -r line; do
    grep -qxF "$line" "$T/R.txt" || { echo "aapt.sh: $HAND_R has '$line' but aapt assigned: $(grep -F " $(cut -d' ' -f2,3 <<<"$line") " "$T/R.txt")" >&2; exit 1; }
  done
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.renratix.app
PROPS
echo "aapt: linked ${#RES_ARGS[@]} res dirs, R for ${#PKGS[@]} library packages"
