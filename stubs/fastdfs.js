// Stand-in for the FastDFS file servers, which can't be had on this machine: not the real
// FastDFS, only what ImgFeiServiceImpl's client sends and expects.
// - tracker (TRACKER_PORT, 22122): answers "query store" (with or without group) with this
//   machine's storage address; active-test and quit.
// - storage (STORAGE_PORT, 23000): upload_file stores the bytes under DATA_DIR and answers
//   group1 + a remote file name; delete_file removes it (status 2 for a missing file);
//   active-test and quit.
// - HTTP (HTTP_PORT, 9091): GET /group1/<remote name> serves a stored file with its
//   Content-Length; a missing one gets 404 with Content-Length 0.
'use strict';
const net = require('net');
const http = require('http');
const fs = require('fs');
const path = require('path');
const crypto = require('crypto');

const HOST = process.env.FDFS_HOST || '127.0.0.1';
const TRACKER_PORT = +(process.env.TRACKER_PORT || 22122);
const STORAGE_PORT = +(process.env.STORAGE_PORT || 23000);
const HTTP_PORT = +(process.env.HTTP_PORT || 9091);
const DATA_DIR = process.env.FDFS_DATA_DIR || '/tmp/fastdfs-stub-data';
const GROUP = 'group1';

const CMD = { RESP: 100, QUIT: 82, ACTIVE_TEST: 111, QUERY_STORE_ONE: 101, QUERY_STORE_WITH_GROUP_ONE: 104, UPLOAD: 11, DELETE: 12 };
const ENOENT = 2, EINVAL = 22;

function fixed(str, len) {
  const b = Buffer.alloc(len);
  b.write(str, 'latin1');
  return b;
}

function reply(sock, status, body) {
  body = body || Buffer.alloc(0);
  const head = Buffer.alloc(10);
  head.writeBigInt64BE(BigInt(body.length), 0);
  head[8] = CMD.RESP;
  head[9] = status;
  sock.write(Buffer.concat([head, body]));
}

// 按包头(8字节长度+1字节命令+1字节状态)拆包
function serve(port, handle) {
  net.createServer(sock => {
    let buf = Buffer.alloc(0);
    sock.on('data', chunk => {
      buf = Buffer.concat([buf, chunk]);
      while (buf.length >= 10) {
        const len = Number(buf.readBigInt64BE(0));
        if (buf.length < 10 + len) break;
        const cmd = buf[8];
        const body = buf.subarray(10, 10 + len);
        buf = buf.subarray(10 + len);
        if (cmd === CMD.QUIT) { sock.end(); return; }
        if (cmd === CMD.ACTIVE_TEST) { reply(sock, 0); continue; }
        handle(sock, cmd, body);
      }
    });
    sock.on('error', () => {});
  }).listen(port, HOST, () => console.log(`fastdfs stub: port ${port} on ${HOST}`));
}

function trackerHandle(sock, cmd, body) {
  if (cmd !== CMD.QUERY_STORE_ONE && cmd !== CMD.QUERY_STORE_WITH_GROUP_ONE) return reply(sock, EINVAL);
  if (cmd === CMD.QUERY_STORE_WITH_GROUP_ONE && body.toString('latin1').replace(/\0+$/, '') !== GROUP) return reply(sock, ENOENT);
  const port = Buffer.alloc(8);
  port.writeBigInt64BE(BigInt(STORAGE_PORT), 0);
  reply(sock, 0, Buffer.concat([fixed(GROUP, 16), fixed(HOST, 15), port, Buffer.from([0])]));
}

function localFile(remote) {
  const file = path.normalize(path.join(DATA_DIR, remote));
  return file.startsWith(DATA_DIR + path.sep) ? file : null;
}

function storageHandle(sock, cmd, body) {
  if (cmd === CMD.UPLOAD) {
    // store_path_index(1) + file_size(8) + ext_name(6) + 文件内容
    const size = Number(body.readBigInt64BE(1));
    const ext = body.subarray(9, 15).toString('latin1').replace(/\0+$/, '');
    const content = body.subarray(15, 15 + size);
    const name = crypto.randomBytes(20).toString('base64url').slice(0, 27) + (ext ? '.' + ext : '');
    const remote = 'M00/00/00/' + name;
    fs.mkdirSync(path.dirname(localFile(remote)), { recursive: true });
    fs.writeFileSync(localFile(remote), content);
    return reply(sock, 0, Buffer.concat([fixed(GROUP, 16), Buffer.from(remote, 'latin1')]));
  }
  if (cmd === CMD.DELETE) {
    // group_name(16) + remote file name
    const group = body.subarray(0, 16).toString('latin1').replace(/\0+$/, '');
    const file = localFile(body.subarray(16).toString('latin1'));
    if (group !== GROUP || !file || !fs.existsSync(file)) return reply(sock, ENOENT);
    fs.unlinkSync(file);
    return reply(sock, 0);
  }
  reply(sock, EINVAL);
}

fs.mkdirSync(DATA_DIR, { recursive: true });
serve(TRACKER_PORT, trackerHandle);
serve(STORAGE_PORT, storageHandle);

http.createServer((req, res) => {
  const url = decodeURIComponent(req.url.split('?')[0]);
  const prefix = '/' + GROUP + '/';
  const file = url.startsWith(prefix) ? localFile(url.slice(prefix.length)) : null;
  if (!file || !fs.existsSync(file) || !fs.statSync(file).isFile()) {
    res.writeHead(404, { 'Content-Length': 0 });
    return res.end();
  }
  const data = fs.readFileSync(file);
  res.writeHead(200, { 'Content-Length': data.length, 'Content-Type': 'application/octet-stream' });
  res.end(req.method === 'HEAD' ? undefined : data);
}).listen(HTTP_PORT, HOST, () => console.log(`fastdfs stub: http ${HTTP_PORT} on ${HOST}`));
