#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks the AARs that Maven copied to target/aars (classes onto the
# class path, res for aapt), mends their res for Debian's aapt v1, and makes R for every package the code names
# plus the resources APK and test_config.properties that Robolectric loads.
set -euo pipefail
T=$1; FW=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
# R packages the app's own code names (besides com.lorvaria.cleaner) and the libraries'
APP_PKGS="com.lorvaria.base:com.lorvaria.cleaner.app:com.flying.fish.clean:com.x.s.ig:com.obraren.sceneadsdk:com.obraren.sceneadsdk.baiducore:com.obraren.sceneadsdk.csjcore:com.obraren.content.base:com.obraren.content.baidu:com.obraren.tool.statistics:com.quavafen.baidu:com.test.rommatch:com.cmcm.cmgame:skin.support:android.support.compat"
mkdir -p "$T/classes" "$T/test-aar-classes" "$T/aar-res" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  n=$(basename "$aar" .aar)
  [ -f "$T/aar-res/$n.done" ] && continue
  case $n in monitor-*|tracing-*|espresso-*) dest=$T/test-aar-classes;; *) dest=$T/classes;; esac
  tmp=$(mktemp -d)
  unzip -q -o "$aar" -d "$tmp"
  # the support library is here for ARouter's bytecode only: its res would clash with androidx core's
  case $n in support-*) rm -rf "$tmp/res";; esac
  [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$dest"
  if [ "$dest" = "$T/classes" ] && [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    rm -rf "$T/aar-res/$n"; mv "$tmp/res" "$T/aar-res/$n"
    # aapt v1: <id> tags, format= on android: attrs in styleables, forward @+id references
    find "$T/aar-res/$n" -path '*/values*' -name '*.xml' -exec sed -i -E \
      's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:([^"]+)"#<attr name="android:\1"#g; s#<attr name="android:([^"]+)" format="[^"]*"#<attr name="android:\1"#g' {} +
    mkdir -p "$T/aar-res/$n/values"
    { echo '<?xml version="1.0" encoding="utf-8"?><resources>'
      grep -rhoE '@\+id/[A-Za-z0-9_]+' "$T/aar-res/$n" | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#' || true
      echo '</resources>'; } > "$T/aar-res/$n/values/aapt1_ids.xml"
    sed -nE 's/.*package="([^"]+)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 > "$T/aar-res/$n.pkg"
  elif [ "$dest" = "$T/classes" ] && [ -s "$tmp/R.txt" ]; then
    sed -nE 's/.*package="([^"]+)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 > "$T/aar-res/$n.pkg"
  fi
  rm -rf "$tmp"; touch "$T/aar-res/$n.done"
done
pkgs=$APP_PKGS
for p in "$T"/aar-res/*.pkg; do [ -e "$p" ] && pkgs="$pkgs:$(cat "$p")"; done
args=(-S "$ROOT/src/main/res")
for d in "$T"/aar-res/*/; do args+=(-S "$d"); done
assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" -I "$FW" "${args[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.lorvaria.cleaner
PROPS
