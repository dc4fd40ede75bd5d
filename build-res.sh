#!/bin/bash
# Run by Maven (generate-sources) after it copies the AARs to target/aars: puts their classes in
# target/classes, makes R for the app and each AAR with Debian's aapt, and tells Robolectric where
# the resource table is. A copy of the AAR resources is patched for aapt 1: <id> tags, android:lStar, -v31+ folders.
set -e
t=$PWD/target; rm -rf $t/aar $t/r; mkdir -p $t/classes/com/android/tools $t/r $t/aar
res=(); pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar); unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  pkgs+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
  [ -d $d/res ] || continue
  find $d/res -maxdepth 1 -regex '.*-v\(3[1-9]\|[4-9][0-9]\)' -exec rm -r {} +
  find $d/res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/<attr name="android:lStar"\/>/d' {} +
  res+=(-S $d/res)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -J $t/r -F $t/resources.ap_
javac -nowarn -d $t/classes $(find $t/r -name R.java)
cat > $t/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.pelsator.app
P
