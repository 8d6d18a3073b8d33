#!/usr/bin/env bash
# Starts the local stub server (stubs/) as its own process, then the app's launcher activity from the manifest
# under Robolectric, pointed at the stub; saves a screenshot of the first screen to target/screenshots/launcher.png.
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8443}
mvn -B -q test-compile
java -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" harness.StubMain "$PORT" 900 > target/stub.log &
STUB=$!
trap 'kill $STUB 2>/dev/null' EXIT
until grep -q "stub ready" target/stub.log; do sleep 1; done
mvn -B test -Dtest=LauncherTest -Dstub.external=true \
  -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort="$PORT" -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT"
