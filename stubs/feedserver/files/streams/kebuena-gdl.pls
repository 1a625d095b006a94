[playlist]
NumberOfEntries=1
File1=http://127.0.0.1:8765/streams/kebuena.mp3
Title1=KeBuena Guadalajara
Length1=-1
Version=2
