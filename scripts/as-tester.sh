#!/usr/bin/env bash
# Runs the given command as the unprivileged user `tester` in a copy of the tracked files, which the
# user owns (the checkout may sit where it can't reach). An app never runs as root on a phone:
# Robolectric's device is this JVM, and the app's security scan reads its file system; as root,
# /sbin is writable to it and the scan rightly finds a rooted device. Used by .ci/run and
# scripts/start.sh when started as root.
set -uo pipefail
id tester >/dev/null 2>&1 || useradd -m tester || exit 1
th=$(getent passwd tester | cut -d: -f6)
if [ ! -d "$th/.m2" ] && [ -d "$HOME/.m2" ]; then cp -a "$HOME/.m2" "$th/" && chown -R tester: "$th/.m2"; fi
work=$(mktemp -d) && chmod 755 "$work" && git ls-files -z --cached --others --exclude-standard | tar --null -T - -cf - | tar -xf - -C "$work" \
  && chown -R tester: "$work" || exit 1
cd "$work" && runuser -u tester -- "$@"
