#!/usr/bin/env bash
# Starts the web-service stand-in (ServidorApp.java) on loopback, waits until it answers, runs the
# command given and stops it. Makes, on first use, the self-signed certificate for
# servidor-app.example that it serves and the trust store that the app's JVM reads (pom.xml's argLine).
#   bash stubs/webservice/comServidor.sh mvn -B test
set -e
cd "$(dirname "$0")/../.."
dir=target/servidor
mkdir -p "$dir"
if [ ! -f "$dir/confianca.jks" ]; then
  keytool -genkeypair -alias servidor -keyalg RSA -keysize 2048 -validity 3650 -dname CN=servidor-app.example \
    -ext SAN=dns:servidor-app.example -keystore "$dir/servidor.jks" -storepass servidor -keypass servidor
  keytool -exportcert -alias servidor -keystore "$dir/servidor.jks" -storepass servidor -file "$dir/servidor.cer"
  keytool -importcert -noprompt -alias servidor -file "$dir/servidor.cer" -keystore "$dir/confianca.jks" -storepass servidor
fi
java stubs/webservice/ServidorApp.java stubs/webservice/dados.txt "$dir/servidor.jks" servidor &
pid=$!
trap 'kill $pid 2>/dev/null' EXIT
for i in $(seq 1 60); do
  (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null && break
  kill -0 $pid 2>/dev/null || { echo "ServidorApp did not start" >&2; exit 1; }
  sleep 1
done
"$@"
