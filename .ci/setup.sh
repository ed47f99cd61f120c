#!/usr/bin/env bash
# Installs what the build needs beside Maven: Debian's aapt and the framework resources it links against.
set -eu
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res
fi
