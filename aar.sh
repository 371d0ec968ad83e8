#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project's root. Maven puts no aar
# on the classpath: this unpacks each aar that copy-dependencies left in target/aar, puts its
# classes into target/classes, then runs aapt once over the app's resources and the aars' to
# write R (target/generated-sources/r) and target/resources.ap_, which Robolectric reads.
set -euo pipefail
top=$PWD
mkdir -p target/classes target/generated-sources/r
res=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$top/$aar")
  if [ -f "$dir/classes.jar" ]; then
    (cd target/classes && jar xf "$top/$dir/classes.jar")
  fi
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
