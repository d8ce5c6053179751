#!/usr/bin/env bash
# The start: runs com.torlano.start.StartRun, which launches SplashActivity under Robolectric with
# stubs/backend on this machine, follows the screens that the app opens and prints what each holds.
#   bash scripts/start.sh [mobile number]      (default 9876543210; see stubs/backend/data)
# As with .ci/run, it runs as an unprivileged user when started as root: an app never runs as root,
# and the app's security scan rightly closes a rooted device.
set -uo pipefail
cd "$(dirname "$0")/.."
mvn_args=(-B test -Dtest=com.torlano.start.StartRun -Dsurefire.failIfNoSpecifiedTests=false "-Dtorlano.start.mobile=${1:-9876543210}")
if [ "$(id -u)" = 0 ]; then
  bash scripts/as-tester.sh mvn "${mvn_args[@]}"
else
  mvn "${mvn_args[@]}"
fi
