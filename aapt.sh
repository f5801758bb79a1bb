# Unpacks the AARs that Maven copied to target/aars, then makes R.java (for the app and for
# every library package, whose classes use R too) and the resource package Robolectric reads.
set -e
for a in target/aars/*.aar; do d=target/aar/$(basename "$a" .aar); mkdir -p "$d"; (cd "$d" && jar xf "../../../$a"); done
res=(); for r in target/aar/*/res; do res+=(-S "$r"); done
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' target/aar/*/AndroidManifest.xml | paste -sd:)
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ --extra-packages "$pkgs"
