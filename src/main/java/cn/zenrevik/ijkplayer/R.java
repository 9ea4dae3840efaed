package cn.zenrevik.ijkplayer;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131296256;

        private mipmap(){

        }
    }

    public static final class string{
        public static final int app_name = 2131427333;

        private string(){

        }
    }
}
