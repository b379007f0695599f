#!/usr/bin/env bash
# Dev-time: regenerate the flat AndroidX block of pom.xml (prints it; paste it between the markers by hand).
# Pins align versions with what the ordinary (transitive) ktor / kotlinx / robolectric deps bring.
cd "$(dirname "$0")" && exec python3 resolve-deps.py \
  --pin 'org.jetbrains.kotlin:kotlin-stdlib:${kotlin.version}' \
  --pin org.jetbrains.kotlinx:kotlinx-coroutines-android:1.10.2 \
  --pin org.jetbrains.kotlinx:kotlinx-coroutines-core-jvm:1.10.2 \
  --pin org.jetbrains.kotlinx:kotlinx-coroutines-test-jvm:1.10.2 \
  --pin org.jetbrains.kotlinx:kotlinx-serialization-core-jvm:1.8.1 \
  --pin org.jspecify:jspecify:1.0.1 \
  --pin com.google.auto.value:auto-value-annotations:1.11.1 \
  --skip com.squareup.okio:okio \
  --skip org.checkerframework:checker-qual \
  androidx.compose.runtime:runtime-android:1.7.6 \
  androidx.compose.ui:ui-android:1.7.6 \
  androidx.compose.foundation:foundation-android:1.7.6 \
  androidx.compose.material:material-android:1.7.6 \
  androidx.navigation:navigation-compose:2.8.5 \
  androidx.activity:activity-compose:1.9.3 \
  androidx.lifecycle:lifecycle-viewmodel-compose-android:2.8.7 \
  androidx.constraintlayout:constraintlayout-compose-android:1.1.1 \
  androidx.camera:camera-view:1.5.3 \
  androidx.camera:camera-lifecycle:1.5.3 \
  androidx.camera:camera-camera2:1.5.3 \
  com.airbnb.android:lottie-compose:6.7.1 \
  --test \
  androidx.compose.ui:ui-test-junit4-android:1.7.6 \
  androidx.compose.ui:ui-test-manifest:1.7.6 \
  androidx.test:monitor:1.8.0 \
  androidx.test.espresso:espresso-idling-resource:3.7.0
