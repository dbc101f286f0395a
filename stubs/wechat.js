// Stand-in for WeChat's mini-program API (a sign-in service that can't be had on this machine):
// a plain stand-in, not a rebuild. Listens on WX_STUB_PORT (8090) and answers:
// - GET  /sns/jscode2session?js_code=CODE: {openid, session_key}, the same for the same code
//        (a Base64 16-byte key); a blank code gets an errcode body.
// - GET  /cgi-bin/token: {access_token, expires_in}.
// - POST /wxa/getwxacodeunlimit: a PNG drawn from the posted scene and page; a page that is not
//        under "pages/" gets {"errcode":41030}.
// Playing WeChat's client side, for the mini-program's log-in:
// - GET  /stub/encryptedData?code=CODE&phone=PHONE: {encryptedData, iv}, {"purePhoneNumber": PHONE}
//        encrypted with AES/CBC/PKCS5 under that code's session_key.
'use strict';
const http = require('http');
const crypto = require('crypto');
const zlib = require('zlib');

const HOST = process.env.WX_STUB_HOST || '127.0.0.1';
const PORT = +(process.env.WX_STUB_PORT || 8090);

const sha = text => crypto.createHash('sha256').update(text).digest();
const openid = code => 'o' + sha('openid:' + code).toString('base64url').slice(0, 27);
const sessionKey = code => sha('session_key:' + code).subarray(0, 16);

function json(res, status, body) {
  const data = Buffer.from(JSON.stringify(body));
  res.writeHead(status, { 'Content-Type': 'application/json', 'Content-Length': data.length });
  res.end(data);
}

const CRC_TABLE = Array.from({ length: 256 }, (_, n) => {
  for (let k = 0; k < 8; k++) n = n & 1 ? 0xedb88320 ^ (n >>> 1) : n >>> 1;
  return n >>> 0;
});
function crc32(buf) {
  let c = 0xffffffff;
  for (const b of buf) c = CRC_TABLE[(c ^ b) & 0xff] ^ (c >>> 8);
  return (c ^ 0xffffffff) >>> 0;
}
function chunk(type, data) {
  const len = Buffer.alloc(4);
  len.writeUInt32BE(data.length);
  const td = Buffer.concat([Buffer.from(type, 'latin1'), data]);
  const crc = Buffer.alloc(4);
  crc.writeUInt32BE(crc32(td));
  return Buffer.concat([len, td, crc]);
}

// 以scene和page的摘要为16x16方格画一张灰度PNG
function codeImage(scene, page) {
  const bits = sha(scene + '|' + page);
  const cells = 16, cell = 8, size = cells * cell;
  const raw = Buffer.alloc(size * (size + 1));
  for (let y = 0; y < size; y++) {
    raw[y * (size + 1)] = 0;
    for (let x = 0; x < size; x++) {
      const i = Math.floor(y / cell) * cells + Math.floor(x / cell);
      const on = (bits[i % 32] >> (i % 8)) & 1;
      raw[y * (size + 1) + 1 + x] = on ? 0 : 255;
    }
  }
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(size, 0);
  ihdr.writeUInt32BE(size, 4);
  ihdr[8] = 8; ihdr[9] = 0;
  return Buffer.concat([Buffer.from([0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a]),
    chunk('IHDR', ihdr), chunk('IDAT', zlib.deflateSync(raw)), chunk('IEND', Buffer.alloc(0))]);
}

http.createServer((req, res) => {
  const url = new URL(req.url, 'http://' + HOST);
  const q = url.searchParams;
  let body = '';
  req.on('data', d => { body += d; });
  req.on('end', () => {
    if (req.method === 'GET' && url.pathname === '/sns/jscode2session') {
      const code = (q.get('js_code') || '').trim();
      if (!code) return json(res, 200, { errcode: 40029, errmsg: 'invalid code' });
      return json(res, 200, { openid: openid(code), session_key: sessionKey(code).toString('base64') });
    }
    if (req.method === 'GET' && url.pathname === '/cgi-bin/token') {
      if (!q.get('appid') || !q.get('secret')) return json(res, 200, { errcode: 41002, errmsg: 'appid missing' });
      return json(res, 200, { access_token: crypto.randomBytes(24).toString('hex'), expires_in: 7200 });
    }
    if (req.method === 'POST' && url.pathname === '/wxa/getwxacodeunlimit') {
      let params;
      try { params = JSON.parse(body || '{}'); } catch (e) { return json(res, 200, { errcode: 40001, errmsg: 'invalid body' }); }
      const page = params.page || '';
      if (!q.get('access_token')) return json(res, 200, { errcode: 40001, errmsg: 'invalid credential' });
      if (page && !page.startsWith('pages/')) return json(res, 200, { errcode: 41030, errmsg: 'invalid page' });
      const img = codeImage(String(params.scene || ''), page);
      res.writeHead(200, { 'Content-Type': 'image/png', 'Content-Length': img.length });
      return res.end(img);
    }
    if (req.method === 'GET' && url.pathname === '/stub/encryptedData') {
      const code = (q.get('code') || '').trim();
      if (!code) return json(res, 400, { errmsg: 'code missing' });
      const iv = crypto.randomBytes(16);
      const cipher = crypto.createCipheriv('aes-128-cbc', sessionKey(code), iv);
      const data = Buffer.concat([cipher.update(JSON.stringify({ purePhoneNumber: q.get('phone') || '' })), cipher.final()]);
      return json(res, 200, { encryptedData: data.toString('base64'), iv: iv.toString('base64') });
    }
    json(res, 404, { errcode: 404, errmsg: 'not found' });
  });
}).listen(PORT, HOST, () => console.log(`wechat stub: ${HOST}:${PORT}`));
