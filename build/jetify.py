#!/usr/bin/env python3
"""Does for ARouter and zxing-android-embedded what Android's Jetifier does in a Gradle build: ARouter
1.5.2 (api and annotation processor) names the old support library's Fragment, zxing-android-embedded
3.6.0 its Fragment, ActivityCompat and ContextCompat, which this AndroidX app doesn't have. Each class
file's constant pool gets the AndroidX names in their place.

  jetify.py IN.jar OUT.jar      rewrites every class of a jar into a new jar
  jetify.py DIR                 rewrites the class files under DIR in place
"""
import os, struct, sys, zipfile

OLD_NEW = [(b'android/support/v4/app/Fragment', b'androidx/fragment/app/Fragment'),
           (b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'),
           (b'android/support/v4/app/ActivityCompat', b'androidx/core/app/ActivityCompat'),
           (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
           (b'android/support/annotation/', b'androidx/annotation/')]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(data):
    if data[:4] != b'\xca\xfe\xba\xbe' or not any(old in data for old, _ in OLD_NEW):
        return data
    count = struct.unpack('>H', data[8:10])[0]
    out, pos, index = [data[:10]], 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in OLD_NEW:
                text = text.replace(old, new)
            out.append(bytes([1]) + struct.pack('>H', len(text)) + text)
            pos += 3 + length
        else:
            size = SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
            if tag in (5, 6):
                index += 1
        index += 1
    out.append(data[pos:])
    return b''.join(out)


def main(args):
    if len(args) == 2:
        with zipfile.ZipFile(args[0]) as src, zipfile.ZipFile(args[1], 'w', zipfile.ZIP_DEFLATED) as dst:
            for item in src.infolist():
                data = src.read(item.filename)
                dst.writestr(item, rewrite(data) if item.filename.endswith('.class') else data)
    else:
        for root, _, names in os.walk(args[0]):
            for name in names:
                if name.endswith('.class'):
                    path = os.path.join(root, name)
                    with open(path, 'rb') as f:
                        data = f.read()
                    new = rewrite(data)
                    if new is not data:
                        with open(path, 'wb') as f:
                            f.write(new)


if __name__ == '__main__':
    main(sys.argv[1:])
