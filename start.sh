#!/usr/bin/env bash
# The start: builds the mod and the stand-in host, then runs standin.Main with the mixin agent on this
# console, so end of input (piped, or Ctrl-D) stops it. Java options such as -Dfabric.development=true pass on.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B process-classes dependency:build-classpath < /dev/null
exec java -javaagent:"$(ls target/*-agent.jar)" "$@" -cp "target/classes:$(cat target/classpath.txt)" standin.Main
