#!/usr/bin/env bash
# Starts the stand-ins of stubs/ in the background (WeChat API on 8090; FastDFS tracker 22122,
# storage 23000, HTTP 9091), each unless its port already answers, and waits until they answer.
cd "$(dirname "$0")"
up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
up 8090 || nohup node wechat.js > /tmp/stub-wechat.log 2>&1 &
up 22122 || nohup node fastdfs.js > /tmp/stub-fastdfs.log 2>&1 &
for i in $(seq 1 50); do
  up 8090 && up 22122 && up 23000 && up 9091 && exit 0
  sleep 0.2
done
echo "stand-ins did not start: see /tmp/stub-*.log" >&2
exit 1
