#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied into target/aars: their classes go on the class path
# (target/classes; androidx.test monitor's into target/test-libs), their res/ is linked with src/main/res by
# Debian's aapt into R (target/generated-sources/r) and target/resources.ap_ for Robolectric.
# com.android.support AARs give classes only: their attributes clash with AndroidX's.
set -e
repo="$1"
T=target
mkdir -p $T/classes $T/test-libs $T/aar-res $T/generated-sources/r
res_args=""
packages="net.fendanex.imagepicker.library"
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && (cd $T/classes && unzip -q -o "../aar-res/$name/classes.jar" -x 'META-INF/*')
  fi
  case "$name" in com.android.support.*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args="$res_args -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done
monitor=$(find "$repo/androidx/test/monitor" -name '*.aar' | sort | tail -1)
if [ ! -f $T/test-libs/monitor-classes.jar ]; then
  unzip -q -o -j "$monitor" classes.jar -d $T/test-libs && mv $T/test-libs/classes.jar $T/test-libs/monitor-classes.jar
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res_args \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
  -J $T/generated-sources/r -F $T/resources.ap_
