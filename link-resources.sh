#!/usr/bin/env bash
# Unpacks the AARs in target/aars onto the class paths and links their and the app's resources.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf generated-sources/r && mkdir -p generated-sources/r classes test-classes
res=() packages=()
for aar in aars/*/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    if [[ $aar == aars/test/* ]]; then classes=test-classes; else classes=classes; fi
    [[ ! -f $dir/classes.jar ]] || unzip -qo "$dir/classes.jar" -d "$classes"
    [[ $aar == aars/main/* && -d $dir/res ]] || continue
    # aapt v1 knows ids only in the <item type="id"> form.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
    package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # The first commit holds androidx.cardview's R class with the app's fixed ids.
    [[ $package == androidx.cardview ]] || packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    --extra-packages "$extra" -J generated-sources/r -F resources.ap_
