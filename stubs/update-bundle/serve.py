#!/usr/bin/env python3
"""Stand-in for the update bundle host, update-bundle.example, which nothing here serves.

A small HTTPS server on loopback (127.0.0.1:443, so it needs root) that serves the files under
files/ with this folder's self-signed certificate for update-bundle.example. The JVM reaches it
through settings, not code: the hosts file and trust store beside this script, which pom.xml
passes to the tests (jdk.net.hosts.file, javax.net.ssl.trustStore).

Start it with: python3 stubs/update-bundle/serve.py
"""
import functools
import http.server
import os
import ssl

here = os.path.dirname(os.path.abspath(__file__))
handler = functools.partial(http.server.SimpleHTTPRequestHandler, directory=os.path.join(here, "files"))
server = http.server.ThreadingHTTPServer(("127.0.0.1", 443), handler)
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain(os.path.join(here, "cert.pem"), os.path.join(here, "key.pem"))
server.socket = context.wrap_socket(server.socket, server_side=True)
print("Serving " + os.path.join(here, "files") + " as https://update-bundle.example/", flush=True)
server.serve_forever()
