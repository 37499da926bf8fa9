#!/usr/bin/env bash
# Android build steps Maven has no plugin for (run by maven-antrun-plugin in generate-sources):
# unpack the AARs onto the class path, compile the resources with Debian's aapt into R.java and a
# resource apk for Robolectric, and give every library package its R class.
# Argument 1: the antrun plugin class path (holds jarjar).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
[ -f "$FW" ] || { echo "missing $FW: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# 1. Unpack each AAR once; patch what aapt v1 rejects; put its classes on the class path.
unpack() { # $1 aar dir, $2 classes dir, $3 unpack dir
  mkdir -p "$2"
  for aar in "$1"/*/*.aar; do
    [ -e "$aar" ] || continue
    d=$3/$(basename "$aar" .aar); mkdir -p $3
    if [ ! -d "$d" ]; then
      unzip -qo "$aar" -d "$d"
      if [ -d "$d/res" ]; then
        find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
          -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
          -e 's#="@id/#="@+id/#g'
      fi
      case "$d" in *refresh-*)
        java -cp "$CP" org.pantsbuild.jarjar.Main process build/jarjar-rules.txt "$d/classes.jar" "$d/classes-x.jar"
        mv "$d/classes-x.jar" "$d/classes.jar";;
      esac
      touch "$d/.new"
    fi
    if [ -e "$d/.new" ] || [ ! -e "$2/.unpacked" ]; then
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$2"; done
      rm -f "$d/.new"
    fi
  done
  touch "$2/.unpacked"
}
CP="$1"
unpack $T/aar $T/classes $T/aar-x
unpack $T/aar-test $T/test-classes $T/aar-test-x

# 2. android:lStar (API 31) is missing from Debian's API 29 framework-res: a tiny extra framework.
EXT=$T/aapt/lstar.apk
if [ ! -f $EXT ]; then
  mkdir -p $T/aapt/lstar/res/values
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $T/aapt/lstar/AndroidManifest.xml
  cat > $T/aapt/lstar/res/values/public.xml <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  aapt package -f -x -M $T/aapt/lstar/AndroidManifest.xml -S $T/aapt/lstar/res -I $FW -F $EXT
fi

# 3. The app's resources over the libraries' into R.java and the resource apk.
LIBRES=()
for d in $T/aar-x/*/; do [ -d "$d/res" ] && LIBRES+=(-S "$d/res"); done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${LIBRES[@]}" \
  "${ASSETS[@]}" -I $FW -I $EXT -J $T/generated-sources/r -F $T/resources.ap_ 2>&1 \
  | grep -v 'ResTable_typeSpec entry count inconsistent' || true
APP_R=$T/generated-sources/r/com/gartenix/app/R.java
[ -f $APP_R ] || { echo "aapt failed" >&2; exit 1; }
sed -i 's/public static final class/public static class/' $APP_R

# 4. Every library package (and the hb base module) reads the app's R through an R of its own.
TYPES=$(grep -o 'public static class [a-z]*' $APP_R | awk '{print $4}')
GIVEN=" androidx.cardview androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate com.gartenix.app "
PKGS=$(for m in $T/aar-x/*/AndroidManifest.xml; do grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2; done; echo com.hb.basemodel)
for p in $(echo "$PKGS" | sort -u); do
  case "$GIVEN" in *" $p "*) continue;; esac
  f=$T/generated-sources/r/${p//.//}/R.java
  mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static class $t extends com.gartenix.app.R.$t {}"; done
    echo "}"; } > "$f"
done
