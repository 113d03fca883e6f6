#!/usr/bin/env python3
# Stand-in for the provincial toilet platform, used by this project's tests and local runs.
# It answers the two calls of ToiletDataUploadProvince:
#   POST /getLavatoryNo     form fields username, pwd, appcode, infoList
#                           -> {"code":"00","msg":{"lavatoryNo":"<new unique number>"}}
#   POST /uploadToiletData  same form fields; keeps what it receives
#                           -> {"code":"00","msg":{"received":<number of toilets>}}
#   GET  /uploaded          -> {"code":"00","msg":[every upload kept, oldest first]}
# Usage: python3 stubs/province/server.py [port]
#   port defaults to 9091 (bound to 127.0.0.1).
# The client strips every backslash from the reply and parses it as a map, so replies are plain
# UTF-8 JSON with no escapes.
import itertools
import json
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PREFIX = "ZJ" + time.strftime("%y%m%d%H%M%S")
counter = itertools.count(1)
lock = threading.Lock()
uploads = []


def parse_form(handler):
    length = int(handler.headers.get("Content-Length") or 0)
    raw = handler.rfile.read(length) if length > 0 else b""
    fields = parse_qs(raw.decode("utf-8", errors="replace"), keep_blank_values=True)
    return {key: values[-1] for key, values in fields.items()}


def parse_info_list(text):
    try:
        return json.loads(text)
    except (TypeError, ValueError):
        return text


class Handler(BaseHTTPRequestHandler):
    server_version = "ProvinceStub/1.0"

    def reply(self, status, body):
        data = json.dumps(body, ensure_ascii=False, separators=(",", ":")).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        path = urlsplit(self.path).path.rstrip("/")
        form = parse_form(self)
        if path == "/getLavatoryNo":
            with lock:
                number = "%s%06d" % (PREFIX, next(counter))
            self.reply(200, {"code": "00", "msg": {"lavatoryNo": number}})
        elif path == "/uploadToiletData":
            info = parse_info_list(form.get("infoList"))
            entry = {
                "time": time.strftime("%Y-%m-%d %H:%M:%S"),
                "username": form.get("username"),
                "pwd": form.get("pwd"),
                "appcode": form.get("appcode"),
                "infoList": info,
            }
            with lock:
                uploads.append(entry)
            toilets = info.get("list") if isinstance(info, dict) else None
            received = len(toilets) if isinstance(toilets, list) else 0
            self.reply(200, {"code": "00", "msg": {"received": received}})
        else:
            self.reply(404, {"code": "404", "msg": "not found"})

    def do_GET(self):
        path = urlsplit(self.path).path.rstrip("/")
        if path == "/uploaded":
            with lock:
                kept = list(uploads)
            self.reply(200, {"code": "00", "msg": kept})
        else:
            self.reply(404, {"code": "404", "msg": "not found"})

    def log_message(self, fmt, *args):
        # Quiet: a test harness reads only the first output line, so nothing else is written.
        pass


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 9091
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("province stub listening on http://127.0.0.1:%d" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
