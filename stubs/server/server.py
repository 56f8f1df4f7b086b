#!/usr/bin/env python3
"""Stand-in for the app's backend, which can't be had here (Python 3 standard library only).

Loads users, ride offers, requests and positions from the JSON data file named on the command
line, keeps them in memory and answers the app's calls from that data: POST /<method> with the
request JSON as the form field "json" (or as the raw body), GET /get_users_lat_lng, and GET
/images/<name> for the pictures it was sent as Base64.

    python3 stubs/server/server.py stubs/server/sample_data.json [port]    (port 8099 by default)
"""
import base64
import json
import sys
from datetime import date
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

TEXT_FIELDS = ["gender", "name", "mobile_no", "email", "address", "dob", "profession", "uid_number",
               "bike_number", "bikemodelno", "bikename", "bikecolor", "license_number"]
PICTURES = {"userprofile_pic": "user_profile_pic", "user_profile_pic": "user_profile_pic", "cover_pic": "cover_pic",
            "uid_pic": "uid_pic", "bikeimage": "bikeimage", "license_pic": "license_pic"}
UPDATES = {"name": "name", "dob": "dob", "phoneno": "mobile_no", "email": "email", "address": "address",
           "gender": "gender", "profession": "profession", "uid_number": "uid_number", "bikemodelno": "bikemodelno",
           "bikename": "bikename", "bikecolor": "bikecolor", "bike_number": "bike_number",
           "license_number": "license_number"}
OFFER_FIELDS = ["startpoint", "endpoint", "departuredate", "departuretime", "returnedate", "returnetime",
                "noOfseat", "totalprice", "ridecomment"]


def place(text):
    """A place as stored: no spaces around its commas, so the app's ", " for display does not grow."""
    return ",".join(part.strip() for part in str(text).split(","))


class Store:
    def __init__(self, data):
        self.users = {str(u["id"]): u for u in data["users"]}
        self.offers = {str(o["id"]): o for o in data["offers"]}
        self.contacts = []
        self.images = {}

    def user(self, user_id):
        return self.users.get(str(user_id), {})

    def profile(self, user):
        info = {"id": str(user["id"])}
        for field in TEXT_FIELDS:
            info[field] = str(user.get(field, "")) or "not_filled"
        for field in set(PICTURES.values()):
            info[field] = user.get(field, "") or "not_filled"

        filled = sum(1 for field in TEXT_FIELDS if info[field] != "not_filled")
        info["profile_completed"] = str(100 * filled // len(TEXT_FIELDS))
        return info

    @staticmethod
    def age(user):
        try:
            day, month, year = (int(part) for part in user.get("dob", "").split("-"))
            today = date.today()
            return str(today.year - year - ((today.month, today.day) < (month, day)))
        except ValueError:
            return ""

    @staticmethod
    def seats(offer):
        try:
            return int(offer.get("noOfseat"))
        except (TypeError, ValueError):
            return 1

    def ride(self, offer):
        """An offer in the scheduled rides' and found rides' form, with its offerer's details."""
        user = self.user(offer["userid"])
        ride = {"userid": str(offer["userid"]), "offerid": str(offer["id"]), "name": user.get("name", ""),
                "age": self.age(user), "user_profile_pic": user.get("user_profile_pic", ""),
                "profession": user.get("profession", ""), "bikename": user.get("bikename", ""),
                "bikecolor": user.get("bikecolor", ""), "gender": user.get("gender", ""),
                "ridetype": offer.get("ridetype", "")}
        ride.update({field: str(offer.get(field, "")) for field in OFFER_FIELDS})
        return ride

    def offered(self, offer):
        """An offer in the offered rides' form, with the users who asked for it."""
        user = self.user(offer["userid"])
        interested = [{"fname": self.user(r).get("name", ""), "id": str(r), "email": self.user(r).get("email", ""),
                       "gender": self.user(r).get("gender", ""), "contactno": self.user(r).get("mobile_no", "")}
                      for r in offer.get("requests", [])]
        return {"userId": str(offer["userid"]), "id": str(offer["id"]), "connected_ride_id": str(offer["id"]),
                "rate": str(offer.get("rate", "0")), "fname": user.get("name", ""), "age": self.age(user),
                "user_profile_pic": user.get("user_profile_pic", ""),
                "ride_confirmed": "true" if offer.get("passengers") else "false",
                "profession": user.get("profession", ""), "bikeName": user.get("bikename", ""),
                "bikeColor": user.get("bikecolor", ""), "noOfSeat": str(offer.get("noOfseat", "")),
                "sex": user.get("gender", ""), "rideType": offer.get("ridetype", ""),
                "startPoint": offer.get("startpoint", ""), "endPoint": offer.get("endpoint", ""),
                "departureDate": offer.get("departuredate", ""), "departureTime": offer.get("departuretime", ""),
                "returnDate": offer.get("returnedate", ""), "returnTime": offer.get("returnetime", ""),
                "rideComment": offer.get("ridecomment", ""), "totalPrice": str(offer.get("totalprice", "")),
                "users_interested": interested}

    # The calls, one method each: request JSON in, answer JSON out.

    def login(self, req, host):
        for user in self.users.values():
            if user.get("email", "").lower() == req.get("email", "").strip().lower() \
                    and user.get("password") == req.get("password"):
                return {"RespCode": "2001", "userinfo": self.profile(user)}
        return {"RespCode": "2002", "Message": "Wrong email or password"}

    def contactus(self, req, host):
        self.contacts.append(req)
        return {"RespCode": "2050", "Message": "Message received"}

    def save_user_lat_lng(self, req, host):
        user = self.user(req.get("userid"))
        if not user:
            return {"RespCode": "2022", "Message": "No such user"}
        user["currentlat"], user["currentlng"] = str(req["currentlat"]), str(req["currentlng"])
        return {"RespCode": "2023"}

    def get_users_lat_lng(self, req, host):
        return {"RespCode": "2024", "Data": [
            {"currentlat": u["currentlat"], "currentlng": u["currentlng"], "fname": u.get("name", ""), "id": str(u["id"])}
            for u in self.users.values() if u.get("currentlat") and u.get("currentlng")]}

    def scheduled_rides(self, req, host):
        me = str(req.get("userid"))
        offered = [self.ride(o) for o in self.offers.values() if str(o["userid"]) == me and o.get("passengers")]
        connected = [self.ride(o) for o in self.offers.values() if me in [str(p) for p in o.get("passengers", [])]]
        if not offered and not connected:
            return {"RespCode": "4000", "Message": "No scheduled rides"}
        return {"RespCode": "4001", "Offered_rides": offered, "connected_rides": connected}

    def user_ride_data(self, req, host):
        me = str(req.get("userid"))
        return {"RespCode": "2028", "user_data": [self.offered(o) for o in self.offers.values() if str(o["userid"]) == me]}

    def delete_ride(self, req, host):
        if self.offers.pop(str(req.get("ride_id")), None) is None:
            return {"RespCode": "2041", "Message": "No such ride"}
        return {"RespCode": "2040"}

    def get_user_profile(self, req, host):
        user = self.user(req.get("userid"))
        if not user:
            return {"RespCode": "2017", "Message": "No such user"}
        return {"RespCode": "2018", "userinfo": self.profile(user)}

    def update_user_profile(self, req, host):
        user = self.user(req.get("userid"))
        if not user:
            return {"RespCode": "2017", "Message": "No such user"}
        for key, field in UPDATES.items():
            if key in req:
                user[field] = str(req[key]).strip()
        if req.get("newpassword"):
            user["password"] = req["newpassword"]
        for key, field in PICTURES.items():
            if req.get(key):
                name = "%s_%s_%d.png" % (user["id"], field, len(self.images) + 1)
                self.images[name] = base64.b64decode(req[key])
                user[field] = "http://%s/images/%s" % (host, name)
        return {"RespCode": "2019"}

    def accept_reject_ride(self, req, host):
        offer = self.offers.get(str(req.get("connected_ride_id")))
        requester = str(req.get("offer_user_id"))
        if offer is None or requester not in [str(r) for r in offer.get("requests", [])]:
            return {"RespCode": "2032", "Message": "No such request"}
        confirm = req.get("cofirm_ride") == "true"
        if confirm and len(offer.get("passengers", [])) >= self.seats(offer):
            return {"RespCode": "2033", "Message": "The ride is full"}
        offer["requests"] = [r for r in offer["requests"] if str(r) != requester]
        if confirm:
            offer.setdefault("passengers", []).append(requester)
            return {"RespCode": "2030"}
        return {"RespCode": "2031"}

    def request_ride(self, req, host):
        offer = self.offers.get(str(req.get("offerid")))
        me = str(req.get("userid"))
        if offer is None:
            return {"RespCode": "2035", "Message": "This ride is no longer offered"}
        if str(offer["userid"]) == me:
            return {"RespCode": "2035", "Message": "This is your own ride"}
        if me in [str(r) for r in offer.get("requests", []) + offer.get("passengers", [])]:
            return {"RespCode": "2035", "Message": "You have already asked for this ride"}
        offer.setdefault("requests", []).append(me)
        return {"RespCode": "2034"}

    def offer_ride(self, req, host):
        offer = self.offers.get(str(req.get("offerid")))
        if offer is None:
            new_id = str(max([int(i) for i in self.offers] + [0]) + 1)
            offer = self.offers[new_id] = {"id": new_id, "userid": str(req.get("userid")), "requests": []}
        for field in OFFER_FIELDS:
            offer[field] = str(req.get(field, "")).strip()
        offer["startpoint"], offer["endpoint"] = place(offer["startpoint"]), place(offer["endpoint"])
        return {"RespCode": "2026", "offerid": offer["id"]}

    def find_ride(self, req, host):
        start, end = place(req.get("startpoint", "")).lower(), place(req.get("endpoint", "")).lower()
        return {"RespCode": "4002", "rides": [
            self.ride(o) for o in self.offers.values()
            if str(o["userid"]) != str(req.get("userid")) and len(o.get("passengers", [])) < self.seats(o)
            and place(o.get("startpoint", "")).lower() == start and place(o.get("endpoint", "")).lower() == end]}


class Handler(BaseHTTPRequestHandler):
    store = None

    def answer(self, status, body, content_type="application/json"):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def call(self, method, req):
        handler = getattr(self.store, method, None) if method in CALLS else None
        if handler is None:
            return self.answer(404, json.dumps({"RespCode": "404", "Message": "No such call"}).encode())
        self.answer(200, json.dumps(handler(req, self.headers.get("Host", "localhost"))).encode())

    def do_GET(self):
        path = self.path.strip("/")
        if path.startswith("images/") and path[7:] in self.store.images:
            return self.answer(200, self.store.images[path[7:]], "image/png")
        self.call(path, {})

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        if "x-www-form-urlencoded" in self.headers.get("Content-Type", ""):
            body = parse_qs(body).get("json", ["{}"])[0]
        try:
            req = json.loads(body or "{}")
        except ValueError:
            return self.answer(400, json.dumps({"RespCode": "400", "Message": "Bad JSON"}).encode())
        self.call(self.path.strip("/"), req)


CALLS = {"login", "contactus", "save_user_lat_lng", "get_users_lat_lng", "scheduled_rides", "user_ride_data",
         "delete_ride", "get_user_profile", "update_user_profile", "accept_reject_ride", "offer_ride", "find_ride",
         "request_ride"}

if __name__ == "__main__":
    with open(sys.argv[1]) as data_file:
        Handler.store = Store(json.load(data_file))
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 8099
    print("GoRider server stand-in on http://localhost:%d/" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
