#!/usr/bin/env bash
# Unpacks the support library aars and makes R and the resource table (target/resources.ap_) with Debian's aapt.
# Called by Maven in generate-sources after the aar lists are written; argument: the build directory.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # unpack <aar> <classes dir>: prints the unpacked folder
  local aar=$1 out=$2 group name dir
  group=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")
  name=$(basename "$(dirname "$(dirname "$aar")")")
  dir=$aars/${group}_$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  echo "$dir"
}

res=(-S "$base/src/main/res")
packages=()
compile=$(tr ':' '\n' < "$target/aars-compile.txt")
for aar in $compile; do
  dir=$(unpack "$aar" "$target/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in $(tr ':' '\n' < "$target/aars-test.txt"); do
  grep -qxF "$aar" <<< "$compile" || unpack "$aar" "$target/test-classes" > /dev/null
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" -A "$base/src/main/assets" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
