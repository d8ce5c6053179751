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
  id tester >/dev/null 2>&1 || useradd -m tester || exit 1
  th=$(getent passwd tester | cut -d: -f6)
  if [ ! -d "$th/.m2" ] && [ -d "$HOME/.m2" ]; then cp -a "$HOME/.m2" "$th/" && chown -R tester: "$th/.m2"; fi
  work=$(mktemp -d) && chmod 755 "$work" && git ls-files -z --cached --others --exclude-standard | tar --null -T - -cf - | tar -xf - -C "$work" \
    && chown -R tester: "$work" || exit 1
  cd "$work" && runuser -u tester -- mvn "${mvn_args[@]}"
else
  mvn "${mvn_args[@]}"
fi
