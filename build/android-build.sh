#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; called by exec-maven-plugin.
#
#   android-build.sh classes   <build dir>
#       Unpacks every AAR that maven-dependency-plugin copied to
#       <build dir>/aar-files/ and puts the contents of its classes.jar (and
#       libs/*.jar) into <build dir>/classes, so the module's jar (or, in a
#       reactor build before packaging, its target/classes) carries them.
#       Used by modules android-libs and android-test-libs.
#
#   android-build.sh resources <module basedir> <build dir> <R package> [<extra R pkgs, colon separated>]
#       Unpacks the AARs in <build dir>/aar-files/, runs Debian's aapt over
#       the module's src/main/res plus every AAR res/ folder (overlays) and the
#       AARs' assets, writes
#       R.java for the manifest package, the extra packages and each library
#       package to <build dir>/generated-sources/r, the resource apk to
#       <build dir>/resources.ap_, and Robolectric's
#       <build dir>/test-classes/com/android/tools/test_config.properties.
set -euo pipefail

unzip_to() { # <zip> <dest dir>
  mkdir -p "$2"
  if [ -z "${ANDROID_BUILD_USE_JAR:-}" ] && command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$1"); fi
}

unpack_aars() { # <aar-files dir> <dest dir>: one folder per AAR, named like the file
  local src=$1 dest=$2 aar
  rm -rf "$dest"; mkdir -p "$dest"
  for aar in "$src"/*.aar; do
    [ -f "$aar" ] || continue
    unzip_to "$aar" "$dest/$(basename "$aar" .aar)"
  done
}

cmd_classes() {
  local out=$1 d jar n=0
  unpack_aars "$out/aar-files" "$out/aar"
  mkdir -p "$out/classes"
  for d in "$out/aar"/*/; do
    for jar in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$jar" ] && unzip_to "$jar" "$out/classes" && n=$((n+1))
    done
  done
  rm -rf "$out/classes/META-INF"   # the libraries' manifests and .kotlin_module files
  echo "android-build.sh classes: unpacked $n jars from $(ls "$out/aar" | wc -l) AARs into $out/classes"
}

cmd_resources() {
  local base=$1 out=$2 app_pkg=$3 extra_app=${4:-}
  local aapt=${AAPT:-aapt}
  local framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
  command -v "$aapt" >/dev/null || { echo "no $aapt: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$framework" ] || { echo "no $framework: apt-get install android-framework-res" >&2; exit 1; }

  local aars=$out/aar/res gen=$out/generated-sources/r apk=$out/resources.ap_
  unpack_aars "$out/aar-files" "$aars"
  rm -rf "$gen"; mkdir -p "$gen"

  # aapt takes the first match left to right: app res first, then libraries,
  # higher-level ones first (order file), then any other AAR with resources.
  local -a s_args=(-S "$base/src/main/res") order=() pkgs=()
  local -A used=()
  local line d p
  local order_file="$(dirname "$0")/aar-res-order.txt"
  if [ -f "$order_file" ]; then
    while IFS= read -r line; do
      line=${line%%#*}; line=${line//[[:space:]]/}
      [ -n "$line" ] && order+=("$aars/$line")
    done < "$order_file"
  fi
  for d in "${order[@]}" "$aars"/*; do
    d=${d%/}
    [ -d "$d" ] && [ -z "${used[$d]:-}" ] || continue
    used[$d]=1
    [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ] && s_args+=(-S "$d/res")
  done

  # R classes: extra app packages + every library package whose R.txt is not
  # empty (the libraries' classes.jar use <libpkg>.R, which AARs do not ship).
  [ -n "$extra_app" ] && IFS=: read -r -a pkgs <<< "$extra_app"
  for d in "$aars"/*/; do
    [ -s "$d/R.txt" ] || continue
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] || continue
    case " ${pkgs[*]} " in *" $p "*) ;; *) pkgs+=("$p") ;; esac
  done

  # The AARs' assets (e.g. the date/time picker's font) go into the apk too, from one folder.
  local assets=$out/aar-assets
  rm -rf "$assets"; mkdir -p "$assets"
  for d in "$aars"/*/assets; do [ -d "$d" ] && cp -r "$d"/. "$assets"/; done

  local -a cmd=("$aapt" package -f -m --auto-add-overlay
      -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${s_args[@]}" -A "$assets"
      -J "$gen" -F "$apk" --extra-packages "$(IFS=:; echo "${pkgs[*]}")")
  printf '%q ' "${cmd[@]}" > "$out/aapt-command.txt"; echo >> "$out/aapt-command.txt"
  "${cmd[@]}"
  # The app's sources already hold the generated Manifest class of its code package.
  while IFS= read -r f; do
    if [ -f "$base/src/main/java/${f#"$gen"/}" ]; then rm "$f"; fi
  done < <(find "$gen" -name Manifest.java)

  mkdir -p "$out/test-classes/com/android/tools"
  cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=$app_pkg
EOF
  echo "android-build.sh resources: $(find "$gen" -name R.java | wc -l) R.java, $((${#s_args[@]} / 2)) res dirs -> $apk"
}

case ${1:-} in
  classes)   shift; cmd_classes "$@" ;;
  resources) shift; cmd_resources "$@" ;;
  *) echo "usage: $0 classes <build dir> | resources <basedir> <build dir> <R package> [extra pkgs]" >&2; exit 2 ;;
esac
