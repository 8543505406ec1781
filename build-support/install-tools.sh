#!/usr/bin/env bash
# Installs the Debian packages the build needs: aapt2 (package aapt) and the framework resources to link against.
set -e
if command -v aapt2 >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
export DEBIAN_FRONTEND=noninteractive
apt-get update -qq
apt-get install -y -qq aapt android-framework-res
aapt2 version
