"""Stand-in for the video cloud's open API, used by this project's tests and local runs.

    python3 stubs/video-cloud/server.py [port] [data file]     (port 9090, ./devices.json by default)

Listens on 127.0.0.1 and prints one line once it does. Python 3 standard library only.

POST /openapi/{method} with {"system":{"ver","appId","sign","time","nonce"},"id","params"}, where
sign = md5("time:{time},nonce:{nonce},appSecret:{secret}") in lowercase hex. The reply is
{"id": <the request id>, "result": {"code", "msg", "data"}}; code "0" is success.
Methods: accessToken, getLiveStreamInfo, deviceOnline, deviceSdcardStatus, queryLocalRecords,
queryLocalRecordNum, setLocalRecordPlanRules, setLocalRecordStream, getKitToken.

The app (appId/appSecret, token lifetimes) and the devices (online flag, SD-card status, channels
with stream type and plan rules, recordings) come from devices.json and live in memory; the set*
methods change them. "recordSeries" entries expand into regular recordings. Access tokens carry
their own expiry and signature, so they stay valid across restarts of this server (the program
caches them in Redis). Calls that need the device itself (SD card, recordings, settings) fail
with DV1010 while it is offline.

Failure codes: SN1001 bad sign, SN1002 time off by over 5 minutes, SN1003 bad "system",
SN1004 nonce used twice, AP1004 unknown appId, TK1002 unknown token, TK1003 expired token,
DV1007 unknown device, DV1008 unknown channel, DV1010 device offline, OP1009 bad parameter,
OP1010 unknown method.

Helpers for tests, outside the cloud's API: GET /debug/state (devices and live kit tokens),
POST /debug/device with {"deviceId", fields to replace}.
"""
import copy
import datetime
import hashlib
import json
import os
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
FMT = "%Y-%m-%d %H:%M:%S"
WEEKDAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}
LOCK = threading.Lock()
STATE = {}


class Fail(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code, self.msg = code, msg


def md5(text):
    return hashlib.md5(text.encode("utf-8")).hexdigest()


def load(path):
    with open(path, encoding="utf-8") as f:
        raw = json.load(f)
    devices = {}
    for d in raw["devices"]:
        dev = copy.deepcopy(d)
        records = list(dev.pop("records", []))
        for s in dev.pop("recordSeries", []):
            start = datetime.datetime.strptime(s["start"], FMT)
            for i in range(s["count"]):
                b = start + datetime.timedelta(seconds=i * s["stepSeconds"])
                e = b + datetime.timedelta(seconds=s["lengthSeconds"])
                records.append({"recordId": "%s-%s-%s" % (dev["deviceId"], s["channelID"], b.strftime("%Y%m%d%H%M%S")),
                                "channelID": s["channelID"], "beginTime": b.strftime(FMT), "endTime": e.strftime(FMT),
                                "type": s.get("type", "timing"), "fileLength": s["lengthSeconds"] * 52428})
        dev["records"] = sorted(records, key=lambda r: r["beginTime"])
        devices[dev["deviceId"]] = dev
    STATE.clear()
    STATE.update(app=raw["app"], devices=devices, kitTokens={}, nonces={})


# ---- tokens ----------------------------------------------------------------------------------

def issue_access_token(app):
    expire = int(app.get("tokenExpireSeconds", 259200))
    exp = int(time.time()) + expire
    token = "At_%d_%s" % (exp, md5("at|%s|%d|%s" % (app["appId"], exp, app["appSecret"]))[:24])
    return token, expire


def check_access_token(app, token):
    if not isinstance(token, str) or not token:
        raise Fail("TK1002", "token is missing")
    parts = token.split("_")
    if len(parts) != 3 or parts[0] != "At" or not parts[1].isdigit() \
            or parts[2] != md5("at|%s|%s|%s" % (app["appId"], parts[1], app["appSecret"]))[:24]:
        raise Fail("TK1002", "token is not valid")
    if int(parts[1]) <= time.time():
        raise Fail("TK1003", "token has expired")


# ---- parameters ------------------------------------------------------------------------------

def need(params, name):
    value = params.get(name)
    if value is None or (isinstance(value, str) and not value.strip()):
        raise Fail("OP1009", "parameter %s is missing" % name)
    return value


def device_of(params, must_be_online=False):
    dev = STATE["devices"].get(str(need(params, "deviceId")))
    if dev is None:
        raise Fail("DV1007", "device does not exist")
    if must_be_online and not dev.get("online"):
        raise Fail("DV1010", "device is offline")
    return dev


def channel_of(dev, params):
    value = need(params, "channelId")  # a JSON number or a numeric string
    if isinstance(value, bool) or not (isinstance(value, int) or (isinstance(value, str) and value.strip().isdigit())):
        raise Fail("OP1009", "channelId must be a whole number")
    key = str(int(value))
    if key not in dev["channels"]:
        raise Fail("DV1008", "channel does not exist")
    return key


def time_of(params, name):
    try:
        return datetime.datetime.strptime(str(need(params, name)), FMT)
    except ValueError:
        raise Fail("OP1009", "%s must be yyyy-MM-dd HH:mm:ss" % name)


def records_in(dev, channel, params):
    begin, end = time_of(params, "beginTime"), time_of(params, "endTime")
    if end < begin:
        raise Fail("OP1009", "endTime is before beginTime")
    return [r for r in dev["records"] if r["channelID"] == channel
            and datetime.datetime.strptime(r["beginTime"], FMT) <= end
            and datetime.datetime.strptime(r["endTime"], FMT) >= begin]


# ---- methods ---------------------------------------------------------------------------------

def m_access_token(app, params, host):
    token, expire = issue_access_token(app)
    return {"accessToken": token, "expireTime": expire}


def m_live_stream_info(app, params, host):
    dev = device_of(params)
    channel = channel_of(dev, params)
    streams = []
    for stream_id in (0, 1):
        live_token = md5("%s|%s|%d|%s" % (dev["deviceId"], channel, stream_id, params["token"]))
        for scheme in ("http", "https"):
            streams.append({"streamId": stream_id, "liveToken": live_token, "status": "1" if dev.get("online") else "0",
                            "hls": "%s://%s/live/%s/%s/%d.m3u8?liveToken=%s"
                                   % (scheme, host, dev["deviceId"], channel, stream_id, live_token)})
    return {"streams": streams}


def m_device_online(app, params, host):
    dev = device_of(params)
    channel = channel_of(dev, params)
    on = "1" if dev.get("online") else "0"
    return {"deviceId": dev["deviceId"], "onLine": on, "channels": [{"channelId": channel, "onLine": on}]}


def m_sdcard_status(app, params, host):
    dev = device_of(params, True)
    return {} if dev.get("sdcardStatus") is None else {"status": dev["sdcardStatus"]}


def m_local_records(app, params, host):
    dev = device_of(params, True)
    records = records_in(dev, channel_of(dev, params), params)
    parts = str(need(params, "queryRange")).split("-")
    if len(parts) != 2 or not all(p.strip().isdigit() for p in parts) or not 1 <= int(parts[0]) <= int(parts[1]):
        raise Fail("OP1009", "queryRange must be a-b with 1 <= a <= b")
    return {"records": records[int(parts[0]) - 1:int(parts[1])]}


def m_local_record_num(app, params, host):
    dev = device_of(params, True)
    return {"recordNum": len(records_in(dev, channel_of(dev, params), params))}


def m_plan_rules(app, params, host):
    dev = device_of(params, True)
    channel = channel_of(dev, params)
    rules = need(params, "rules")
    if not isinstance(rules, list) or not rules:
        raise Fail("OP1009", "rules must be a list")
    kept = []
    for rule in rules:
        try:
            b = datetime.datetime.strptime(rule["beginTime"], "%H:%M:%S")
            e = datetime.datetime.strptime(rule["endTime"], "%H:%M:%S")
            days = [p.strip() for p in rule["period"].split(",")]
        except (KeyError, TypeError, ValueError, AttributeError):
            raise Fail("OP1009", "each rule needs beginTime, endTime (HH:mm:ss) and period")
        if e <= b or not days or not set(days) <= WEEKDAYS:
            raise Fail("OP1009", "rule times or period are not valid")
        kept.append({"beginTime": rule["beginTime"], "endTime": rule["endTime"], "period": ",".join(days)})
    dev["channels"][channel]["planRules"] = kept
    return {}


def m_record_stream(app, params, host):
    dev = device_of(params, True)
    channel = channel_of(dev, params)
    stream_type = need(params, "streamType")
    if stream_type not in ("main", "extra1"):
        raise Fail("OP1009", "streamType must be main or extra1")
    dev["channels"][channel]["streamType"] = stream_type
    return {}


def m_kit_token(app, params, host):
    dev = device_of(params)
    channel = channel_of(dev, params)
    kind = str(need(params, "type"))
    if not kind.isdigit():
        raise Fail("OP1009", "type must be a digit string")
    expire = int(app.get("kitTokenExpireSeconds", 7200))
    kit = "Kt_" + uuid.uuid4().hex
    now = time.time()
    kits = STATE["kitTokens"]
    for k in [k for k, v in kits.items() if v["expires"] <= now]:
        del kits[k]
    kits[kit] = {"deviceId": dev["deviceId"], "channelId": channel, "type": kind, "expires": int(now) + expire}
    return {"kitToken": kit, "expireTime": expire}


METHODS = {
    "accessToken": (m_access_token, False),
    "getLiveStreamInfo": (m_live_stream_info, True),
    "deviceOnline": (m_device_online, True),
    "deviceSdcardStatus": (m_sdcard_status, True),
    "queryLocalRecords": (m_local_records, True),
    "queryLocalRecordNum": (m_local_record_num, True),
    "setLocalRecordPlanRules": (m_plan_rules, True),
    "setLocalRecordStream": (m_record_stream, True),
    "getKitToken": (m_kit_token, True),
}


def answer(method, body, host):
    """The result object for one call; raises Fail for a refused one."""
    system = body.get("system")
    if not isinstance(system, dict) or any(system.get(k) in (None, "") for k in ("appId", "sign", "time", "nonce")):
        raise Fail("SN1003", "system needs appId, sign, time and nonce")
    app = STATE["app"]
    if system["appId"] != app["appId"]:
        raise Fail("AP1004", "appId is unknown")
    if system["sign"] != md5("time:%s,nonce:%s,appSecret:%s" % (system["time"], system["nonce"], app["appSecret"])):
        raise Fail("SN1001", "sign is not valid")
    try:
        sent = int(system["time"])
    except (TypeError, ValueError):
        raise Fail("SN1003", "time must be epoch seconds")
    now = time.time()
    if abs(now - sent) > 300:
        raise Fail("SN1002", "time is too far from now")
    nonces = STATE["nonces"]
    for k in [k for k, t in nonces.items() if t < now - 600]:
        del nonces[k]
    if str(system["nonce"]) in nonces:
        raise Fail("SN1004", "nonce was used already")
    nonces[str(system["nonce"])] = now
    if method not in METHODS:
        raise Fail("OP1010", "method is unknown")
    params = body.get("params") or {}
    if not isinstance(params, dict):
        raise Fail("OP1009", "params must be an object")
    func, needs_token = METHODS[method]
    if needs_token:
        check_access_token(app, params.get("token"))
    return func(app, params, host)


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass  # quiet: the tests read only the first line of output

    def reply(self, status, obj):
        data = json.dumps(obj).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        if self.path != "/debug/state":
            return self.reply(404, {"error": "not found"})
        with LOCK:
            self.reply(200, {"devices": STATE["devices"], "kitTokens": STATE["kitTokens"]})

    def do_POST(self):
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or b"{}")
        except ValueError:
            return self.reply(400, {"error": "body is not JSON"})
        if not isinstance(body, dict):
            return self.reply(400, {"error": "body must be a JSON object"})
        with LOCK:
            if self.path == "/debug/device":
                dev = STATE["devices"].get(body.get("deviceId"))
                if dev is None:
                    return self.reply(404, {"error": "no such device"})
                dev.update({k: v for k, v in body.items() if k != "deviceId"})
                return self.reply(200, dev)
            if not self.path.startswith("/openapi/"):
                return self.reply(404, {"error": "not found"})
            method = self.path[len("/openapi/"):].split("?")[0]
            host = self.headers.get("Host") or "127.0.0.1"
            try:
                result = {"code": "0", "msg": "success", "data": answer(method, body, host)}
            except Fail as f:
                result = {"code": f.code, "msg": f.msg}
            except Exception as e:  # a malformed parameter: answer, do not print a traceback
                result = {"code": "OP1009", "msg": "bad request: %r" % e}
            self.reply(200, {"id": body.get("id"), "result": result})


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 9090
    load(sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "devices.json"))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    server.daemon_threads = True
    server.handle_error = lambda request, address: None  # e.g. a client that hung up
    print("video cloud stand-in listening on http://127.0.0.1:%d" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
