#!/bin/bash
# Starts the Parse backend stand-in (index.js) on 127.0.0.1:1337 and waits until it answers:
# installs and starts what is missing first (PostgreSQL and its cluster, the user and database
# "parse", the npm packages from package-lock.json). Its log is server.log beside this file.
set -e
cd "$(dirname "$0")"
health=http://127.0.0.1:1337/parse/health
if curl -sf "$health" >/dev/null; then exit 0; fi

if ! command -v pg_ctlcluster >/dev/null; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql >/dev/null
fi
if [ -z "$(pg_lsclusters -h)" ]; then pg_createcluster 15 main >/dev/null; fi
read -r version cluster _ <<<"$(pg_lsclusters -h | head -1)"
pg_ctlcluster "$version" "$cluster" start >/dev/null 2>&1 || true
for _ in $(seq 30); do runuser -u postgres -- psql -qtAc 'SELECT 1' >/dev/null 2>&1 && break; sleep 1; done
psql() { runuser -u postgres -- psql -qtA "$@"; }
[ "$(psql -c "SELECT 1 FROM pg_roles WHERE rolname = 'parse'")" = 1 ] \
  || psql -c "CREATE USER parse PASSWORD 'parse'"
[ "$(psql -c "SELECT 1 FROM pg_database WHERE datname = 'parse'")" = 1 ] \
  || psql -c "CREATE DATABASE parse OWNER parse"

[ -d node_modules ] || npm ci --no-audit --no-fund --loglevel=error
nohup node index.js >server.log 2>&1 &
pid=$!
for _ in $(seq 90); do
  kill -0 $pid 2>/dev/null || break
  if curl -sf "$health" >/dev/null && grep -q 'parse-server on' server.log; then exit 0; fi
  sleep 1
done
echo "the Parse backend stand-in did not start; server.log:" >&2
cat server.log >&2
exit 1
