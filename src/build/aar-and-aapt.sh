#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after
# dependency:copy-dependencies has copied every AAR the project depends on
# (transitively) into target/aar/<scope>/.  It
#   1. unpacks each AAR into target/aar/unpacked/<scope>/<name>/,
#   2. unzips its classes.jar (and libs/*.jar) into target/classes
#      (compile/runtime scope) or target/test-classes (test scope), so the
#      classes land on javac's, surefire's and exec's class paths,
#   3. runs aapt (v1) once over src/main/res plus every library's res/ as
#      overlays, writing R.java for the app and for each library package and
#      the compiled resource APK target/app.ap_ that Robolectric loads.
set -euo pipefail
basedir=$1
target=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
cd "$basedir"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

unpacked=$target/aar/unpacked
rm -rf "$unpacked"
mkdir -p "$target/classes" "$target/test-classes"

res_args=()
packages=()
for scope_dir in "$target"/aar/*/; do
  scope=$(basename "$scope_dir")
  [ "$scope" = unpacked ] && continue
  case $scope in
    compile|runtime) classes=$target/classes ;;
    test)            classes=$target/test-classes ;;
    *)               continue ;;   # provided/system AARs: none here
  esac
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$unpacked/$scope/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    # Only main-scope libraries' resources go into the app's resource table.
    # pictureselector's resources need AppCompat (not on the class path); the app uses only its
    # result helpers, never its screens, so its classes come without its resources.
    case $name in *pictureselector*) continue ;; esac
    if [ "$scope" != test ] && [ -s "$dir/R.txt" ]; then
      if [ -d "$dir/res" ]; then
        # aapt v1 rejects the <id name="x"/> shorthand that newer AARs (lifecycle 2.3+) use.
        find "$dir/res" -path '*/values*/*.xml' -exec \
          sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
      fi
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done

gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen"
# com.ixvera.video's code imports its own R; it shares the app's resources.
packages+=(com.ixvera.video)
[ -d stubs/res ] && res_args=(-S stubs/res "${res_args[@]}")
extra=()
if [ ${#packages[@]} -gt 0 ]; then
  extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  "${assets[@]}" \
  -I "$framework" \
  -J "$gen" "${extra[@]}" \
  -F "$target/app.ap_"
